/*
 * Lets notification rows be swiped left or right and hands each swipe to the adapter's dismiss
 * with the row's position; dragging is off and header rows cannot be swiped.
 */
package app.appmanager;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.NotificationAdapter;

/** A sideways swipe dismisses a notification row; the header row stays. */
public class SwipeCallback extends ItemTouchHelper.SimpleCallback {

    private final NotificationAdapter adapter;

    public SwipeCallback(NotificationAdapter adapter) {
        // Zero drag directions, so rows are never dragged; only horizontal swipes are enabled.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.adapter = adapter;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        return holder.getItemViewType() == NotificationAdapter.TYPE_HEADER ? 0 : super.getSwipeDirs(recyclerView, holder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
        // Refuses any move; with no drag directions set, rows are not reordered.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        // The adapter position is the row's place in the adapter's data at swipe time.
        adapter.dismiss(holder.getAdapterPosition());
    }
}
