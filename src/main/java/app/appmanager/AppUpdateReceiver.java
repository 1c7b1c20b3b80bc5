/*
 * Maps package broadcasts onto AppManager: a new package's activities are queried and added, a
 * removed package is dropped, and any other action refreshes that package's activities.
 */
package app.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Installed, removed and changed packages reach AppManager's list. Home registers it at run time:
 * package broadcasts don't reach receivers declared in the manifest from API 26 on.
 */
public class AppUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onAppUpdated(context, intent);
    }

    private void onAppUpdated(Context context, Intent intent) {
        // Without a data uri there is no package name; for a package: uri the scheme-specific part
        // is the package name.
        if (intent.getData() == null) return;
        String pkg = intent.getData().getSchemeSpecificPart();
        AppManager appManager = AppManager.getInstance(context);
        switch (intent.getAction()) {
            case Intent.ACTION_PACKAGE_ADDED:
                appManager.addApps(appManager.queryActivities(pkg));
                break;
            case Intent.ACTION_PACKAGE_REMOVED:
                // A removal flagged EXTRA_REPLACING is part of an update, so the app is kept for
                // the add broadcast that follows.
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) appManager.removeApp(pkg);
                break;
            default:
                appManager.updateApps(appManager.queryActivities(pkg));
        }
    }
}
