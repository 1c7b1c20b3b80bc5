/*
 * Callbacks on an app list: a finished load, an app added, removed or updated, a package removed
 * and a shortcut made available.
 */
package listener;

import android.content.pm.ShortcutInfo;

import com.benny.openlauncher.model.App;

/** Told by AppManager when its app list is loaded or changes. */
public interface AppListener {
    void onAppsLoaded();

    void onAppAdded(App app);

    void onAppRemoved(App app);

    void onPackageRemoved(String packageName);

    void onAppUpdated(App app);

    void onShortcutAvailable(ShortcutInfo shortcut);
}
