/*
 * Turns StatusBarNotifications into rows: toItems merges them per package into SbnExtNew items,
 * the adapter lists those below an optional header, and bindRow fills each card. With header on,
 * every adapter position is one past its index in items, which getItemCount, onBindViewHolder and
 * dismiss all account for. dismiss removes an item, cancels its notifications through
 * NotificationServiceCustom.myService, then tells the PageChangeListener and, once nothing is
 * left, the NotificationListener. items is public, and changing it directly triggers no notify
 * call.
 */
package app.adapter;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.PageChangeListener;

import com.benny.openlauncher.R;
import com.benny.openlauncher.model.SbnExtNew;
import com.benny.openlauncher.service.NotificationServiceCustom;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** The lock screen's notification list: with header, row 0 shows the ticker's title and description. */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Row animation time in ms. */
    public static long animDuration = 250;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    private final Context context;
    private final NotificationListener listener;
    private final boolean header;
    private PageChangeListener pageChangeListener;
    /**
     * Empty until setHeader runs, so a header bound before that shows blank text.
     */
    private String title = "";
    private String description = "";
    public ArrayList<SbnExtNew> items = new ArrayList<>();

    public NotificationAdapter(Context context, NotificationListener listener, boolean header) {
        this.context = context;
        this.listener = listener;
        this.header = header;
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /** One item per app, in the order given: its notification, or a group of all of them. */
    public static ArrayList<SbnExtNew> toItems(StatusBarNotification[] notifications) {
        // LinkedHashMap keeps packages in the order of their first notification. Example:
        // notifications from A, B, A give two items, a group of A's two first, then B's single
        // one.
        LinkedHashMap<String, ArrayList<SbnExtNew>> byApp = new LinkedHashMap<>();
        for (StatusBarNotification sbn : notifications) {
            if (!byApp.containsKey(sbn.getPackageName())) byApp.put(sbn.getPackageName(), new ArrayList<>());
            byApp.get(sbn.getPackageName()).add(new SbnExtNew(sbn));
        }
        ArrayList<SbnExtNew> items = new ArrayList<>();
        // A package with exactly one notification stays a plain item; two or more become one group
        // item.
        for (ArrayList<SbnExtNew> list : byApp.values()) items.add(list.size() == 1 ? list.get(0) : new SbnExtNew(list));
        return items;
    }

    public void setHeader(String title, String description) {
        this.title = title;
        this.description = description;
        // Only row 0 is rebound; without a header the texts are still stored but nothing is
        // redrawn.
        if (header) notifyItemChanged(0);
    }

    /** Removes a swiped row and cancels its notifications; the carousel moves to the page that takes its place. */
    public void dismiss(int position) {
        // With header, adapter position 3 is items index 2, and position 0 (the header itself)
        // gives -1, which the next check rejects.
        int index = header ? position - 1 : position;
        // A position outside the list, such as a stale swipe, returns with nothing removed or
        // cancelled.
        if (index < 0 || index >= items.size()) return;
        SbnExtNew item = items.remove(index);
        // Notified with the adapter position, not the index, because the RecyclerView counts the
        // header row.
        notifyItemRemoved(position);
        // Any failure while cancelling is swallowed; the row is already gone and the steps below
        // still run.
        try {
            if (item.getType() == SbnExtNew.ITEM_TYPE.GROUP) {
                for (SbnExtNew child : item.getListSbnExtNew())
                    NotificationServiceCustom.myService.cancelNotification(child.getSbn().getKey());
            } else {
                NotificationServiceCustom.myService.cancelNotification(item.getSbn().getKey());
            }
        } catch (Exception ignored) {
        }
        // The removed index is passed because the following item now sits there. Example: three
        // items, dismissing index 2 reports 2 with two items left.
        if (pageChangeListener != null) pageChangeListener.onPageChanged(index);
        // Fires on every dismiss that leaves items empty; with header on, the header row still
        // remains.
        if (items.isEmpty()) listener.onCleared();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only when header is true.
        return header && position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The header adds one row, so an empty list with header still yields a count of 1.
        return items.size() + (header ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.ls_notification_header : R.layout.ls_notification_item;
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            ((TextView) holder.itemView.findViewById(R.id.ls_header_title)).setText(title);
            ((TextView) holder.itemView.findViewById(R.id.ls_header_description)).setText(description);
        } else {
            // Same header offset as in dismiss: adapter position 1 reads items index 0.
            bindRow(holder.itemView, items.get(header ? position - 1 : position), listener);
        }
    }

    /**
     * Fills a notification card (layout ls_notification_item): a group shows its first child and its
     * size. A tap opens the notification, the settings button its app's notification settings.
     */
    public static void bindRow(View row, SbnExtNew item, NotificationListener listener) {
        // The count comes from getListSbnExtNew for both kinds, and only a count above 1 adds a
        // suffix: a group of three titled Mail reads "Mail (3)".
        int count = item.getListSbnExtNew().size();
        StatusBarNotification sbn = item.getType() == SbnExtNew.ITEM_TYPE.GROUP
                ? item.getListSbnExtNew().get(0).getSbn() : item.getSbn();
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        ((TextView) row.findViewById(R.id.ls_item_title)).setText(count > 1 ? title + " (" + count + ")" : title);
        ((TextView) row.findViewById(R.id.ls_item_text)).setText(extras.getCharSequence(Notification.EXTRA_TEXT));
        // If the icon lookup throws, the icon view is left unchanged.
        try {
            ((ImageView) row.findViewById(R.id.ls_item_icon)).setImageDrawable(
                    row.getContext().getPackageManager().getApplicationIcon(sbn.getPackageName()));
        } catch (Exception ignored) {
        }
        // Both actions get the shown notification, which for a group is its first child.
        row.setOnClickListener(v -> listener.openNotification(sbn));
        row.findViewById(R.id.ls_item_settings).setOnClickListener(v -> listener.openSettings(sbn));
    }
}
