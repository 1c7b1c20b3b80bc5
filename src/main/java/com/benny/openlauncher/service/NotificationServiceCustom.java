package com.benny.openlauncher.service;

import android.service.notification.NotificationListenerService;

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
        if (myService == this) myService = null;
        super.onListenerDisconnected();
    }
}
