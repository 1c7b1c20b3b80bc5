/*
 * Binds a trash bottom bar that is already inside a tree; with no inflate, it is reached through
 * RecentDeleteBinding.bind. bind finds tvDelete and then tvRecover, and throws naming the first
 * one missing.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.benny.openlauncher.R;

/**
 * Views of the included trash_bottom_bar: recover and delete for the trash selection.
 */
public final class TrashBottomBarBinding {
    private final LinearLayout rootView;

    public final TextView tvDelete;
    public final TextView tvRecover;

    private TrashBottomBarBinding(LinearLayout rootView, TextView tvDelete, TextView tvRecover) {
        this.rootView = rootView;
        this.tvDelete = tvDelete;
        this.tvRecover = tvRecover;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TrashBottomBarBinding bind(View rootView) {
        int id;
        // A break from this block skips the return and leaves id on the absent view for the
        // message.
        missingId:
        {
            id = R.id.tvDelete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null)
                break missingId;

            id = R.id.tvRecover;
            TextView tvRecover = ViewBindings.findChildViewById(rootView, id);
            if (tvRecover == null)
                break missingId;

            // The bar's root must be a LinearLayout, since it is cast directly.
            return new TrashBottomBarBinding((LinearLayout) rootView, tvDelete, tvRecover);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
