/*
 * Keeps the connected listener in a static field while the system has it bound. OverlayService can
 * then ask whether any active notification is insistent. hasInsistent scans the active
 * notifications anew on each call.
 */
package com.benny.openlauncher.service;

import android.app.Notification;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/** The notification listener; the lock screen reads the active notifications through it. */
public class NotificationServiceCustom extends NotificationListenerService {

    /** The connected listener, or null. */
    public static NotificationServiceCustom myService;

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        myService = this;
    }

    @Override
    public void onListenerDisconnected() {
        // Cleared only while it is still this instance, so a newer connected listener is not
        // dropped.
        if (myService == this) myService = null;
        super.onListenerDisconnected();
    }

    /** Whether an active notification is insistent (FLAG_INSISTENT): the lock screen shows its alert icon. */
    public boolean hasInsistent() {
        for (StatusBarNotification sbn : getActiveNotifications()) {
            if ((sbn.getNotification().flags & Notification.FLAG_INSISTENT) != 0) return true;
        }
        return false;
    }
}
