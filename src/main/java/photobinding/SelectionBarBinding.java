/*
 * Binds a selection bar already inside a tree; it has no inflate and is reached through
 * PhotosBinding.bind. bind checks deleteButton, moreButton, selectedCount and shareButton in that
 * order, and throws a NullPointerException naming the first one absent.
 */
package photobinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.benny.openlauncher.R;

/**
 * Views of the included photo_selection_bar: the selected count and the actions on the selection.
 */
public final class SelectionBarBinding {
    private final LinearLayout rootView;

    public final View deleteButton;
    public final View moreButton;
    /**
     * Typed as TextView, unlike the three buttons, so the view carrying this id has to be a
     * TextView.
     */
    public final TextView selectedCount;
    public final View shareButton;

    private SelectionBarBinding(LinearLayout rootView, View deleteButton, View moreButton,
            TextView selectedCount, View shareButton) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.moreButton = moreButton;
        this.selectedCount = selectedCount;
        this.shareButton = shareButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SelectionBarBinding bind(View rootView) {
        int id;
        // Each assignment to id comes before its lookup, so after a break the message names the
        // view that failed.
        missingId:
        {
            id = R.id.deleteButton;
            View deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null)
                break missingId;

            id = R.id.moreButton;
            View moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null)
                break missingId;

            id = R.id.selectedCount;
            TextView selectedCount = ViewBindings.findChildViewById(rootView, id);
            if (selectedCount == null)
                break missingId;

            id = R.id.shareButton;
            View shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null)
                break missingId;

            // The root must be a LinearLayout, since it is cast directly.
            return new SelectionBarBinding((LinearLayout) rootView, deleteButton, moreButton, selectedCount, shareButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
