/*
 * Binds a recent_delete tree. inflate creates it without a parent, and bind checks bottomBar,
 * btnBack, layoutEmpty, rvPhotos and tvSelect in that order, stopping at the first one absent. The
 * bottomBar child is handed on to TrashBottomBarBinding, which checks its own children, so a
 * binding exists only when both levels are complete.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.benny.openlauncher.R;
import com.lorlarix.appcon.photo.view.DragHorizontalLayout;

/**
 * Views of one inflated recent_delete tree. The root is the drag layout itself, so dragLayout and
 * getRoot() are the same view.
 */
public final class RecentDeleteBinding {
    private final DragHorizontalLayout rootView;

    /**
     * Wraps the included bar, so its buttons are reached as bottomBar.tvDelete and
     * bottomBar.tvRecover.
     */
    public final TrashBottomBarBinding bottomBar;
    public final View btnBack;
    public final DragHorizontalLayout dragLayout;
    public final View layoutEmpty;
    public final RecyclerView rvPhotos;
    public final TextView tvSelect;

    private RecentDeleteBinding(DragHorizontalLayout rootView, TrashBottomBarBinding bottomBar, View btnBack,
            DragHorizontalLayout dragLayout, View layoutEmpty, RecyclerView rvPhotos, TextView tvSelect) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.btnBack = btnBack;
        this.dragLayout = dragLayout;
        this.layoutEmpty = layoutEmpty;
        this.rvPhotos = rvPhotos;
        this.tvSelect = tvSelect;
    }

    public DragHorizontalLayout getRoot() {
        return rootView;
    }

    public static RecentDeleteBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.recent_delete, null, false));
    }

    public static RecentDeleteBinding bind(View rootView) {
        int id;
        // id is rewritten before each lookup; a break leaves it on the view that was not found,
        // and the throw below names it.
        missingId:
        {
            id = R.id.bottomBar;
            View bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null)
                break missingId;

            id = R.id.btnBack;
            View btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null)
                break missingId;

            id = R.id.layoutEmpty;
            View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null)
                break missingId;

            id = R.id.rvPhotos;
            RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
            if (rvPhotos == null)
                break missingId;

            id = R.id.tvSelect;
            TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvSelect == null)
                break missingId;

            // Cast directly, so the root must be a DragHorizontalLayout or this line throws a
            // ClassCastException.
            DragHorizontalLayout dragLayout = (DragHorizontalLayout) rootView;
            // TrashBottomBarBinding.bind can throw its own NullPointerException for a missing
            // tvDelete or tvRecover, and that exception leaves this method unchanged.
            return new RecentDeleteBinding(dragLayout, TrashBottomBarBinding.bind(bottomBar), btnBack, dragLayout,
                    layoutEmpty, rvPhotos, tvSelect);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
