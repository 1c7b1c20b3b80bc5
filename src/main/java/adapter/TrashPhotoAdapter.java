/*
 * Binds the caller's PhotoItem list into item_photo cells through PhotoHolder, which
 * FavouriteAdapter also uses. Selection is stored on each PhotoItem, while selectMode is adapter
 * state that setSelectMode or a long press turns on and only setSelectMode turns off. The click
 * handlers change data and report to the listener but never notify the adapter, so a check mark on
 * screen changes only when the listener or caller rebinds the cell.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.benny.openlauncher.R;
import com.bumptech.glide.Glide;

import java.util.List;

import model.PhotoItem;
import viewmodel.PhotoViewModel;

/**
 * A photo grid with a select mode, over the caller's own list object (refilled in place by the
 * caller). A long press selects the item and turns select mode on; a tap in select mode flips the
 * item's selection. Either way the item becomes the view model's current photo, and then the
 * listener is told.
 */
public class TrashPhotoAdapter extends RecyclerView.Adapter<TrashPhotoAdapter.PhotoHolder> {
    private final PhotoViewModel viewModel;
    private final List<PhotoItem> photos;
    private final FragmentActivity activity;
    private final OnItemClickListener listener;
    /**
     * Read inside the click handler at tap time, so changing it affects already bound cells
     * without a rebind.
     */
    private boolean selectMode;

    public TrashPhotoAdapter(PhotoViewModel viewModel, List<PhotoItem> photos, FragmentActivity activity,
            OnItemClickListener listener) {
        this.viewModel = viewModel;
        this.photos = photos;
        this.activity = activity;
        this.listener = listener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        PhotoItem item = photos.get(position);
        holder.show(activity, item);
        holder.itemView.setOnClickListener(view -> {
            viewModel.currentPhoto.setValue(item);
            if (selectMode) {
                // Outside select mode a tap leaves the selection as it is and only reports the
                // item.
                item.setSelected(!item.isSelected());
            }
            listener.onItemClick(item, view);
        });
        holder.itemView.setOnLongClickListener(view -> {
            viewModel.currentPhoto.setValue(item);
            // A long press always selects and never deselects: a second long press on a selected
            // item keeps it selected.
            item.setSelected(true);
            selectMode = true;
            listener.onItemLongClick();
            // Returning true consumes the long press, so the tap handler does not flip the
            // selection right back.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /** One grid cell: the thumbnail and the overlay that marks a selected item. */
    public static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final View check;

        PhotoHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_photo);
            check = itemView.findViewById(R.id.photoCheck);
        }

        void show(FragmentActivity activity, PhotoItem item) {
            // The uri as transition name lets a shared-element transition find this exact
            // thumbnail.
            photo.setTransitionName(item.getUri());
            // Set on every bind, both ways, so a recycled cell never keeps the check of the item
            // it showed before.
            check.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            // Glide ties the load to the activity's lifecycle, and loading into the same ImageView
            // replaces any request still pending from the cell's previous item.
            Glide.with(activity).load(item.getPath()).into(photo);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PhotoItem photoItem, View itemView);

        void onItemLongClick();
    }
}
