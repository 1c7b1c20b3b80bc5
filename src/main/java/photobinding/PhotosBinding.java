/*
 * Binds the photos tree. inflate builds it without a parent, and bind requires adOverlay and
 * selectionBar among its children. The bar is bound in turn by SelectionBarBinding, so a missing
 * button there also throws, from that class.
 */
package photobinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.benny.openlauncher.R;

/**
 * Views of one inflated photos tree (PhotosActivity's content view). The other views of that tree
 * are looked up by id through photores.PhotoIds.
 */
public final class PhotosBinding {
    private final FrameLayout rootView;

    public final View adOverlay;
    /**
     * Nested binding of the included bar, reached as selectionBar.deleteButton and the like.
     */
    public final SelectionBarBinding selectionBar;

    private PhotosBinding(FrameLayout rootView, View adOverlay, SelectionBarBinding selectionBar) {
        this.rootView = rootView;
        this.adOverlay = adOverlay;
        this.selectionBar = selectionBar;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static PhotosBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.photos, null, false));
    }

    public static PhotosBinding bind(View rootView) {
        // The first missing child view ends the lookup; its ID is reported below.
        int id;
        missingId:
        {
            id = R.id.adOverlay;
            View adOverlay = ViewBindings.findChildViewById(rootView, id);
            if (adOverlay == null)
                break missingId;

            id = R.id.selectionBar;
            View selectionBar = ViewBindings.findChildViewById(rootView, id);
            if (selectionBar == null)
                break missingId;

            // The root is cast directly to FrameLayout, and SelectionBarBinding.bind runs only
            // after both lookups succeed.
            return new PhotosBinding((FrameLayout) rootView, adOverlay, SelectionBarBinding.bind(selectionBar));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
