/*
 * Holds the views of a favourite layout tree after checking that they exist. inflate builds the
 * tree without a parent and passes it to bind, which looks up each required child by id and either
 * returns a binding or throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.benny.openlauncher.R;

/**
 * Views of one inflated favourite tree: a photo grid and the text shown while it is empty.
 */
public final class FavouriteBinding {
    private final FrameLayout rootView;

    public final View layoutEmpty;
    public final RecyclerView rvPhotos;

    private FavouriteBinding(FrameLayout rootView, View layoutEmpty, RecyclerView rvPhotos) {
        this.rootView = rootView;
        this.layoutEmpty = layoutEmpty;
        this.rvPhotos = rvPhotos;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FavouriteBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.favourite, null, false));
    }

    public static FavouriteBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still naming that view, so the
        // exception reports the first one missing.
        missingId:
        {
            id = R.id.layoutEmpty;
            View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null)
                break missingId;

            id = R.id.rvPhotos;
            RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
            if (rvPhotos == null)
                break missingId;

            // The root is cast directly, so a root that is not a FrameLayout ends here with a
            // ClassCastException.
            return new FavouriteBinding((FrameLayout) rootView, layoutEmpty, rvPhotos);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
