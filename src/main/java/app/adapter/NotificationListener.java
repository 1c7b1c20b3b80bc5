/*
 * Callbacks NotificationAdapter's rows send: open a notification, open its settings, list emptied.
 */
package app.adapter;

import android.service.notification.StatusBarNotification;

/** What a notification row asks of the lock screen. */
public interface NotificationListener {
    void openSettings(StatusBarNotification sbn);

    void openNotification(StatusBarNotification sbn);

    /** The last row is gone. */
    void onCleared();
}
