/*
 * Binds a list of PhotoItem into item_photo grid cells, reusing TrashPhotoAdapter's PhotoHolder
 * but with no selection state of its own. A tap sets the view model's current photo before the
 * listener runs, so the listener can already read it there. A long press only passes the item on.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.benny.openlauncher.R;

import java.util.List;

import model.PhotoItem;
import viewmodel.PhotoViewModel;

/**
 * The favourites grid. A tap makes the item the view model's current photo and hands its position
 * and cell to the listener; each thumbnail carries its uri as transition name.
 */
public class FavouriteAdapter extends RecyclerView.Adapter<TrashPhotoAdapter.PhotoHolder> {
    private final PhotoViewModel viewModel;
    private final FragmentActivity activity;
    /**
     * The caller's list is kept by reference, and getItemCount and binding read it directly, so
     * the caller must notify the adapter after changing it.
     */
    private final List<PhotoItem> photos;
    private final OnItemClickListener listener;

    public FavouriteAdapter(PhotoViewModel viewModel, FragmentActivity activity, List<PhotoItem> photos,
            OnItemClickListener listener) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.photos = photos;
        this.listener = listener;
    }

    @Override
    public TrashPhotoAdapter.PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrashPhotoAdapter.PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(TrashPhotoAdapter.PhotoHolder holder, int position) {
        PhotoItem item = photos.get(position);
        holder.show(activity, item);
        holder.itemView.setOnClickListener(view -> {
            viewModel.currentPhoto.setValue(item);
            // The position is read at tap time, not captured at bind time, so a cell that moved
            // since binding reports where it is now; during a layout change it can be
            // RecyclerView.NO_POSITION.
            listener.onItemClick(holder.getAdapterPosition(), view);
        });
        holder.itemView.setOnLongClickListener(view -> {
            listener.onItemLongClick(item);
            // Returning true consumes the long press, so no tap is delivered after it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View shareElement);

        void onItemLongClick(PhotoItem photoItem);
    }
}
