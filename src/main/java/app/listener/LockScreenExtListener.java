package app.listener;

import app.adapter.NotificationListener;

/** The top carousel's callbacks: the same as the notification list's. */
public interface LockScreenExtListener extends NotificationListener {
}
