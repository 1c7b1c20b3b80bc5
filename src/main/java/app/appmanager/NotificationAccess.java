/*
 * Helpers for the notification-listener permission: one opens the system settings screen where it
 * is granted, the other checks whether this package is an enabled listener.
 */
package app.appmanager;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/** Access to the notifications, which the lock screen's list needs. */
public class NotificationAccess {

    /** Opens the system screen where the user grants it. */
    public static void requestAccess(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // Needed because the context may be an application or service rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Skipped when no activity resolves the intent, so a missing settings screen starts
        // nothing instead of throwing.
        if (intent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(intent);
    }

    public static boolean isGranted(Context context) {
        // Granted means this package's name appears in the set of enabled listener packages the
        // system reports.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
