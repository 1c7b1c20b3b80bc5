/*
 * Keeps the launcher's list of launchable activities from every user profile, seeds desktop and
 * dock items when that list is first built, and applies later installs, removals and updates to
 * it. init registers a LauncherApps callback and runs loadApps on a background executor. loadApps
 * rescans every three seconds until it finds at least one app, then refills the shared apps list,
 * clears showApps and tells the AppListener. getShowApps lazily derives the apps whose stored item
 * state is not Gone, and addApps, removeApp and updateApps edit both lists in place and report
 * each change to the listener. The find methods scan these lists while holding the instance lock.
 */
package app.appmanager;

import app.core.BaseApplication;

import app.util.BackgroundExecutor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;
import android.text.TextUtils;

import listener.AppListener;
import app.util.Logger;

import com.lorlarix.appcon.calculator.CalculatorActivity;
import com.lorlarix.appcon.calendar.ViewCalendarActivity;
import com.lorlarix.appcon.photo.PhotosActivity;
import com.benny.openlauncher.Application;
import com.benny.openlauncher.R;
import com.benny.openlauncher.activity.ThemeActivity;
import com.benny.openlauncher.activity.WeatherActivity;
import com.benny.openlauncher.activity.WidgetsThemeActivity;
import com.benny.openlauncher.activity.settings.SettingsActivity;
import com.benny.openlauncher.model.App;
import com.benny.openlauncher.model.Item;
import com.bumptech.glide.Glide;
import com.alnolor.base.dao.BaseConfig;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance is handed out by getInstance, although the constructor is public.
 */
public class AppManager {

    /**
     * Created on the first getInstance call and reused after that; the check is not synchronized.
     */
    private static AppManager instance;
    /**
     * Receives load, add, remove, update and shortcut events; while it is null, those events are
     * dropped.
     */
    private AppListener listener = null;
    /**
     * Untyped list whose elements are App objects. loadApps refills it in place and never replaces
     * the reference, so lists already returned by getApps stay current.
     */
    private List apps = new ArrayList<>();
    /**
     * Null until getShowApps builds it. loadApps and resetShowApps set it back to null to force a
     * rebuild.
     */
    private List showApps;
    /**
     * False from init until loadApps has notified the listener; setListener reads it to replay
     * onAppsLoaded for a listener attached later.
     */
    private boolean loaded = false;
    /**
     * Created once in init and reused, so a repeated init unregisters the same object before
     * registering it again.
     */
    private LauncherApps.Callback callback;
    private Context context;
    private PackageManager packageManager;

    public AppManager(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
    }

    /**
     * The context only matters on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static AppManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppManager(context);
        }
        return instance;
    }

    /**
     * Runs on a background thread. It scans every profile, puts the packages listed in
     * Constants.packageNames first, inserts the launcher's own entries at fixed slots, creates the
     * default desktop and dock items, and publishes the result.
     */
    private void loadApps(LauncherApps launcherApps, long startTime) {

        // This local list shadows the field and is built completely before it is copied into the
        // field under the lock.
        ArrayList<App> apps = new ArrayList<>();
        // These slots are matched against Constants.packageNames entries 1, 2, 3, 4 and 8 and
        // later feed the dock and the camera placement.
        App dialerApp = null;
        App phoneApp = null;
        App contactsApp = null;
        App browserApp = null;
        App cameraApp = null;

        // The loop exits only through the break below, once the local list is non-empty. Otherwise
        // it sleeps and rescans.
        while (true) {
            try {

                try {
                    // If adding the package names fails, the error is logged and the scan uses
                    // whatever Constants.packageNames already holds.
                    Constants.addPackageNames(getContext());
                } catch (Exception e) {
                    Logger.logException("add package name default", e);
                }

                // On API 26 and later the profiles come from LauncherApps, and on older releases
                // from UserManager.
                List<UserHandle> profiles = Build.VERSION.SDK_INT >=
                        Build.VERSION_CODES.O ? launcherApps.getProfiles() : ((UserManager) context.getSystemService(Context.USER_SERVICE)).getUserProfiles();
                // Next insertion slot for apps whose package is in Constants.packageNames. These
                // stay ahead of all other apps in the order they are met.
                int index = 0;
                for (UserHandle profile : profiles) {
                    List<LauncherActivityInfo> activityList =
                            launcherApps.getActivityList(null, profile);
                    for (LauncherActivityInfo ai : activityList) {
                        App app = new App(ai, profile);
                        try {
                            // If Constants.packageNames has fewer entries than an index used here,
                            // get throws. The exception is ignored and the app is still placed by
                            // the code below.
                            if (dialerApp == null || phoneApp == null || contactsApp == null || browserApp == null) {
                                if (app.getPackageName().equals(Constants.packageNames.get(1))) {
                                    dialerApp = app;
                                } else if (app.getPackageName().equals(Constants.packageNames.get(2))) {
                                    phoneApp = app;
                                } else if (app.getPackageName().equals(Constants.packageNames.get(3))) {
                                    contactsApp = app;
                                } else if (app.getPackageName().equals(Constants.packageNames.get(4))) {
                                    browserApp = app;
                                }else if (app.getPackageName().equals(Constants.packageNames.get(8))) {
                                    cameraApp = app;
                                }
                            }
                        } catch (Exception ignored) {
                        }

                        // Within listed packages, the launcher's own SettingsActivity goes to
                        // index 0 and its other activities go to index 1 (or 0 while the list is
                        // empty). Other listed packages go to the running index. For example,
                        // after two listed apps a third listed package is inserted at index 2.
                        if (Constants.packageNames.contains(app.getPackageName())) {
                            if (app.getPackageName().equals(context.getPackageName())) {
                                if (app.getClassName().equals(SettingsActivity.class.getName())) {
                                    apps.add(0, app);
                                } else {
                                    apps.add(apps.isEmpty() ? 0 : 1, app);
                                }
                            } else {
                                apps.add(index, app);
                            }
                            index++;
                        } else {
                            // Unlisted apps are appended, and an App already present by equals is
                            // skipped.
                            if (!apps.contains(app))
                                apps.add(app);
                        }
                    }
                }
                // The built-in entries go to indexes 1 to 6 in turn: weather, calculator,
                // calendar, gallery, theme and widgets. Each insert shifts the later entries
                // right. The size check guarantees that index 0 exists, so add(1, ...) is valid.
                if (apps.size() > 0) {
                    apps.add(
                            1, new App(context.getString(R.string.weather_app), context.getPackageName(), WeatherActivity.class.getName()));
                    apps.add(
                            2, new App(context.getString(R.string.calculator), context.getPackageName(), CalculatorActivity.class.getName()));
                    apps.add(
                            3, new App(context.getString(R.string.calendar), context.getPackageName(), ViewCalendarActivity.class.getName()));
                    apps.add(
                            4, new App(context.getString(R.string.gallery), context.getPackageName(), PhotosActivity.class.getName()));
                    App theme = new App(context.getString(R.string.theme_app), context.getPackageName(), ThemeActivity.class.getName());
                    apps.add(5, theme);
                    // A coordinate of -1 on the item built for the theme entry marks it as
                    // unplaced. It then gets desktop cell (2, 3) on page 0, is made visible and is
                    // saved. An item that is already placed is left alone.
                    Item themeItem = Item.newAppItem(theme);
                    if (themeItem.getX() == -1 || themeItem.getY() == -1) {
                        themeItem.setX(2);
                        themeItem.setY(3);
                        themeItem.setPage(0);
                        themeItem.setItemPosition(Constants.ItemPosition.Desktop);
                        themeItem.setState(Constants.ItemState.Visible.ordinal());
                        DataManager.getInstance().saveItem(themeItem);
                    }

                    App widgets = new App(context.getString(R.string.widgets_app), context.getPackageName(), WidgetsThemeActivity.class.getName());
                    apps.add(6, widgets);
                    // Same placement rule as the theme item, one column to the right at (3, 3).
                    Item widgetsItem = Item.newAppItem(widgets);
                    if (widgetsItem.getX() == -1 || widgetsItem.getY() == -1) {
                        widgetsItem.setX(3);
                        widgetsItem.setY(3);
                        widgetsItem.setPage(0);
                        widgetsItem.setItemPosition(Constants.ItemPosition.Desktop);
                        widgetsItem.setState(Constants.ItemState.Visible.ordinal());
                        DataManager.getInstance().saveItem(widgetsItem);
                    }

                    // The camera app is taken out and put back at index 5 of the list as it stands
                    // after the removal, ahead of the theme entry.
                    if (cameraApp != null) {
                        apps.remove(cameraApp);
                        apps.add(5, cameraApp);
                    }

                    // Only when the config enables the icon folder is the group item with the
                    // fixed id -1234 built and filled from the config's more_tool and more_apps
                    // entries.
                    if (BaseApplication.getInstance().getBaseConfig().getConfig_apps().isShowIconFolder()) {
                        // An existing folder keeps its stored position. Only a newly created
                        // folder runs the free-cell search below.
                        Item appsFolder = DataManager.getInstance().getItemById(-1234);
                        if (appsFolder == null) {
                            appsFolder = new Item();
                            appsFolder.setItemId(-1234);
                            appsFolder.type = Item.Type.GROUP;
                            appsFolder.spanX = 1;
                            appsFolder.spanY = 1;
                            appsFolder.setLabel(getContext().getString(R.string.apps_folder_name));
                            appsFolder.setState(Constants.ItemState.Visible.ordinal());
                            appsFolder.setItemPosition(Constants.ItemPosition.Desktop);
                            // Starts two columns from the right edge and clamps at 0, so one or
                            // two columns give 0.
                            int x = Math.max(PrefsManager.getInstance().getDesktopColumns() - 2, 0);
                            // The search passes i as the first coordinate and x as the second, and
                            // stores them as X = i and Y = x. With 4 columns and 5 rows it starts
                            // at (1, 2) on page 0. When i reaches rows - 1, the walk
                            // goes to (0, 3) and then to (0, 0) on page 1. It ends only when a
                            // free cell is found, and a new page is opened whenever a page fills.
                            int rows = PrefsManager.getInstance().getDesktopRows();
                            int columns = PrefsManager.getInstance().getDesktopColumns();
                            int page = 0;
                            int i = 1;
                            // Walk the desktop cells until a free one is found, moving on to the next row and page
                            while (DataManager.getInstance().getItemAt(i, x, page, Constants.ItemPosition.Desktop.ordinal()) != null) {
                                if (i != rows - 1 && (x != columns || i != rows)) {
                                    i++;
                                    continue;
                                }
                                if (x == columns - 1) {
                                    page++;
                                    i = 0;
                                    x = 0;
                                    continue;
                                }
                                x++;
                                i = 0;
                            }
                            appsFolder.setX(i);
                            appsFolder.setY(x);
                            appsFolder.setPage(page);
                        }

                        // The more_tool entries are added first, then the more_apps entries. Each
                        // one is skipped if a child with the same label is already in the folder,
                        // so a label appears at most once across both lists and across reloads.
                        for (BaseConfig.more_apps ads : Application.getInstance().getBaseConfig().getMore_tool()) {
                            Item item = Item.newAppAds(ads);

                            boolean ok = true;
                            for (Item c : appsFolder.getGroupItems()) {
                                if (c.getLabel().equals(item.getLabel())) {
                                    ok = false;
                                    break;
                                }
                            }
                            if (ok) {
                                appsFolder.addChildItem(item);
                                // submit().get() blocks this background thread until Glide has
                                // loaded the icon. A failure throws out to the outer catch, which
                                // logs it, and the dock step is not run in that pass.
                                Bitmap bitmap = Glide.with(context)
                                        .asBitmap()
                                        .load(ads.getIcon())
                                        .submit()
                                        .get();
                                // The icon is stored under the item's id as a string.
                                IconSaver.save(context, bitmap, item.getId() + "");
                            }
                        }

                        for (BaseConfig.more_apps ads : Application.getInstance().getBaseConfig().getMore_apps()) {
                            Item item = Item.newAppAds(ads);

                            boolean ok = true;
                            for (Item c : appsFolder.getGroupItems()) {
                                if (c.getLabel().equals(item.getLabel())) {
                                    ok = false;
                                    break;
                                }
                            }
                            if (ok) {
                                appsFolder.addChildItem(item);
                                Bitmap bitmap = Glide.with(context)
                                        .asBitmap()
                                        .load(ads.getIcon())
                                        .submit()
                                        .get();
                                IconSaver.save(context, bitmap, item.getId() + "");
                            }
                        }
                        // Called once, after all new children have been added.
                        appsFolder.autoArrange();

                        // A folder without children is passed to addItem with false, and a folder
                        // with children is saved with saveItem.
                        if (appsFolder.getGroupItems().size() == 0) {
                            DataManager.getInstance().addItem(appsFolder, false);
                        } else {
                            DataManager.getInstance().saveItem(appsFolder);
                        }
                    } else {
                        // With the folder option off, a bare item carrying the same id -1234 is
                        // passed to addItem with true.
                        Item appsFolder = new Item();
                        appsFolder.setItemId(-1234);
                        DataManager.getInstance().addItem(appsFolder, true);
                    }
                }

                try {
                    // Dock seeding runs only while the dock is enabled. Any failure inside it is
                    // ignored, and the apps list is still published.
                    if (PrefsManager.getInstance().isDockEnabled()) {
                        if (dialerApp != null)
                            DataManager.getInstance().addDockItem(Item.newAppItemDock(dialerApp), 0);
                        if (phoneApp != null)
                            DataManager.getInstance().addDockItem(Item.newAppItemDock(phoneApp), 0);
                        if (contactsApp != null)
                            DataManager.getInstance().addDockItem(Item.newAppItemDock(contactsApp), 0);
                        if (browserApp != null)
                            DataManager.getInstance().addDockItem(Item.newAppItemDock(browserApp), 0);
                        // Fill the remaining dock slots until the dock rejects an item
                        try {
                            // Walks the list from index 4 and stops at the first app that
                            // addDockItem answers with -1. If the list is shorter, the loop simply
                            // ends.
                            for (int i = 4; i < apps.size(); i++) {
                                App app = apps.get(i);
                                if (DataManager.getInstance().addDockItem(Item.newAppItemDock(app), 0) == -1) {
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            Logger.error("add dock default 1 "+e.getMessage());
                        }
                        // The flag is set to false once this dock pass has finished.
                        PrefsManager.getInstance().setDockDefaultsLoaded(false);
                    }
                } catch (Exception ignored) {
                }

            } catch (Exception e) {
                // A failure anywhere in the pass is logged here. Any apps gathered before it are
                // still published below if the list is non-empty.
                Logger.error("add dock default 0 "+e.getMessage());
            }
            // Refills the existing list rather than replacing it, so references already returned
            // by getApps() see the new contents. showApps is cleared so the next getShowApps()
            // rebuilds it, under the lock that the synchronized readers hold. loaded is set only
            // after onAppsLoaded has been called.
            if (apps.size() > 0) {
                synchronized (this) {
                    this.apps.clear();
                    this.apps.addAll(apps);
                    showApps = null;
                }
                Logger.info("------------ done get all apps " + (System.currentTimeMillis() - startTime));
                if (listener != null) listener.onAppsLoaded();
                loaded = true;
                break;
            }
            try {
                // Waits three seconds before rescanning when no app was found. An interruption is
                // ignored and the loop goes on.
                Thread.sleep(3000);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Lets setListener replay the loaded event on a background thread.
     */
    private void notifyLoaded() {
        if (listener != null) listener.onAppsLoaded();
    }


    /**
     * The list must not be null; an empty list returns at once. Each app's package is marked in
     * the database, and an app not already in apps is inserted into showApps and then apps, and
     * reported to the listener.
     */
    public void addApps(final ArrayList<App> installedApps) {
        if (installedApps.size() == 0)
            return;
        for (App app : installedApps) {
            Logger.verbose("appAdded " + app.toString());

            try {
                // This runs for every app passed in, even one already present. A database failure
                // is logged and the app is still handled.
                Application.getInstance().getDatabase().updatePackage(app.getPackageName(),"1");
            } catch (Exception e) {
                Logger.logException("onAppUpdated(context,intent) 0", e);
            }

            if (!apps.contains(app)) {
                // The new app is inserted before the first visible app whose label collates at or
                // after it, using the default-locale Collator. This keeps an alphabetical showApps
                // in order. If no such app exists, or the walk throws, the app is appended below.
                // It joins apps after that, so a showApps built lazily here does not list it twice.
                int index = 0;
                try {
                    // getShowApps is synchronized and returns the same stored list each time, so
                    // it builds the list at most once here.
                    for (; index < getShowApps().size(); index++) {
                        App inApp = (App) getShowApps().get(index);
                        if (Collator.getInstance().compare(inApp.getLabel(), app.getLabel()) >= 0) {
                            getShowApps().add(index, app);
                            break;
                        }
                    }
                } catch (Exception e) {
                    Logger.logException("onAppUpdated(context,intent) 1", e);
                }

                // Catches both cases left by the sorted insert: no app collated at or after the
                // new one, or the walk threw.
                if (!getShowApps().contains(app)) {
                    getShowApps().add(app);
                }
                apps.add(app);
                if (listener != null) listener.onAppAdded(app);
            }
        }
    }

    /**
     * Removes every entry whose package matches, across activities and profiles. The index only
     * advances when nothing is removed, so neighbouring matches are not skipped. For example, in
     * [A, B, C, D] where B and C match, B is removed at index 1, C moves to 1 and is checked next.
     * onPackageRemoved fires once even if nothing matched. Exceptions are swallowed.
     */
    public void removeApp(String pkg) {
        try {
            int index = 0;
            while (index < apps.size()) {
                if (((App) apps.get(index)).getPackageName().equals(pkg)) {
                    App remove = ((App) apps.get(index));
                    apps.remove(index);
                    // showApps is only edited if it has been built; otherwise it will be derived
                    // from apps later.
                    if (showApps != null) this.showApps.remove(remove);
                    if (listener != null) listener.onAppRemoved(remove);
                } else {
                    index++;
                }
            }
            if (listener != null) listener.onPackageRemoved(pkg);
        } catch (Exception ignored) {
        }
    }


    /**
     * Each updated app replaces the first entry with the same package and class in apps and in
     * showApps. getShowApps builds showApps first if needed.
     */
    public void updateApps(final ArrayList<App> updatedApps) {
        for (App newApp : updatedApps) {
            for (App app : (List<App>) getApps()) {
                if (app.getPackageName().equals(newApp.getPackageName())
                        && app.getClassName().equals(newApp.getClassName())) {
                    // set does not change the ArrayList's structure, so replacing during the
                    // for-each does not upset the iterator. The break ends the walk after the
                    // first match.
                    getApps().set(getApps().indexOf(app), newApp);
                    break;
                }
            }

            for (App app : (List<App>) getShowApps()) {
                if (app.getPackageName().equals(newApp.getPackageName())
                        && app.getClassName().equals(newApp.getClassName())) {
                    getShowApps().set(getShowApps().indexOf(app), newApp);
                    break;
                }
            }

            // If newApp is not in the list after the replacement pass, it is not announced and
            // the remaining entries in updatedApps are still replaced.
            if (!getApps().contains(newApp)) {
                continue;
            }
            // Reached only when newApp is found in apps by equals after the replacement pass.
            if (listener != null) listener.onAppUpdated(newApp);
        }
    }


    /**
     * Search for the App object associated to an ComponentName from the apps list.
     * Can return null
     *
     * @param intent intent
     * @return App or null
     */
    public synchronized App findApp(Intent intent) {
        // Matches the intent's component on both class and package. The nested getApps call takes
        // the same reentrant lock. A failure is logged and gives null.
        try {
            if (intent == null || intent.getComponent() == null) return null;
            String pkg = intent.getComponent().getPackageName();
            String className = intent.getComponent().getClassName();
            for (App app : (List<App>) getApps()) {
                if (app.getClassName().equals(className) && app.getPackageName().equals(pkg)) {
                    return app;
                }
            }
        } catch (Exception e) {
            Logger.logException("findApp", e);
        }
        return null;
    }

    /**
     * Search for the App object associated to an item from the apps list
     * Can return null
     *
     * @param item App item
     * @return App or null
     */
    public synchronized App findAppForItem(Item item) {
        if (item == null) return null;
        // Delegates to findApp with the item's intent, so an item whose intent has no component
        // gives null.
        return findApp(item.getIntent());
    }

    /**
     * Search for the App object by a package name from the whole apps list.
     * Can return null.
     * This will return the 1st app if we have multiple activities with same pkg.
     *
     * @param pkg Package name
     * @return App or null
     */
    public synchronized App findAppByPackage(String pkg) {
        // A null or empty package returns null without scanning.
        if (TextUtils.isEmpty(pkg)) return null;
        for (App app : (List<App>) getApps()) {
            if (app.getPackageName().equals(pkg)) {
                return app;
            }
        }
        return null;
    }

    /**
     * Both names must be non-empty, and the first entry matching both exactly is returned.
     */
    public synchronized App findAppByPackageAndClass(String pkg, String className) {
        if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(className)) {
            return null;
        }
        for (App item : (List<App>) getApps()) {
            if (item.getPackageName().equals(pkg) && item.getClassName().equals(className)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Search for the App object by a package name from the visible apps list.
     * Can return null.
     * This will return the 1st app if we have multiple activities with same pkg.
     *
     * @param pkg Package name
     * @return App or null
     */
    public synchronized App findShowAppByPackage(String pkg) {
        if (TextUtils.isEmpty(pkg)) return null;
        // May build showApps as a side effect, and does so under this method's lock.
        for (App app : (List<App>) getShowApps()) {
            if (app.getPackageName().equals(pkg)) {
                return app;
            }
        }
        return null;
    }

    /**
     * Query activities for a package
     *
     * @param pkg Package name
     * @return List of matching activities
     */
    public ArrayList<App> queryActivities(String pkg) {
        // Asks LauncherApps directly for the package's activities in every profile. Entries equal
        // by equals are skipped, and the field lists are neither read nor changed. This local list
        // shadows the field.
        ArrayList<App> apps = new ArrayList<>();
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        List<UserHandle> profiles = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? launcherApps.getProfiles()
                : ((UserManager) context.getSystemService(Context.USER_SERVICE)).getUserProfiles();
        for (UserHandle profile : profiles) {
            for (LauncherActivityInfo ai : launcherApps.getActivityList(pkg, profile)) {
                App app = new App(ai, profile);
                if (!apps.contains(app)) {
                    apps.add(app);
                }
            }
        }
        return apps;
    }

    /**
     * Returns the live list, not a copy. The lock is held only while the reference is returned,
     * not while callers iterate it.
     */
    public synchronized List getApps() {
        return apps;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Builds showApps once from apps, keeping each app whose stored item state, looked up by its
     * intent, is not Gone. It is rebuilt only after showApps is set back to null.
     */
    public synchronized List getShowApps() {
        try {
            if (showApps == null) {
                showApps = new ArrayList<>();
                for (App app : (List<App>) getApps()) {
                    if (DataManager.getInstance().getItemState(Item.toIntent(app)) != Constants.ItemState.Gone.ordinal()) {
                        if (showApps != null) showApps.add(app);
                    }
                }
            }

        } catch (Exception e) {
            // On failure the caller gets a new empty list, which is not stored.
            Logger.logException("getShowApps", e);
            return new ArrayList<>();
        }
        return showApps;
    }

    /**
     * Can be called more than once: each call clears loaded, registers the callback again and
     * starts a fresh loadApps pass.
     */
    public void init() {
        long startTime = System.currentTimeMillis();
        // Cleared first, so a setListener call made before this pass finishes does not replay a
        // load that has not happened yet.
        loaded = false;

        if (callback == null) {
            callback = new LauncherApps.Callback() {

                // For each changed shortcut, queries LauncherApps again by package and id with the
                // dynamic, pinned and manifest flags, and passes every result to the listener. On
                // releases before API 25 it does nothing. A failure for one shortcut is ignored
                // and the next one is tried.
                private void loadShortcuts(final List<ShortcutInfo> shortcuts) {
                    for (ShortcutInfo s : shortcuts) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                                LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
                                query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
                                        | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST);
                                query.setPackage(s.getPackage());
                                List<String> shortcutIds = new ArrayList<>();
                                shortcutIds.add(s.getId());
                                query.setShortcutIds(shortcutIds);
                                LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                                // The query uses this process's user, not the user passed to
                                // onShortcutsChanged.
                                List<ShortcutInfo> shortcutList = launcherApps.getShortcuts(query, Process.myUserHandle());
                                if (shortcutList != null && shortcutList.size() > 0)
                                    for (ShortcutInfo shortcut : shortcutList) {
                                        if (listener != null) listener.onShortcutAvailable(shortcut);
                                    }
                            }
                        } catch (Exception ignored) {}
                    }
                }

                // The package callbacks here have empty bodies. Only shortcut changes trigger any
                // work.
                @Override
                public void onPackageRemoved(String packageName, UserHandle user) {
                }

                @Override
                public void onPackageAdded(String packageName, UserHandle user) {
                }

                @Override
                public void onPackageChanged(String packageName, UserHandle user) {
                }

                @Override
                public void onPackagesAvailable(String[] packageNames,
                                                UserHandle user, boolean replacing) {
                }

                @Override
                public void onPackagesUnavailable(String[] packageNames,
                                                  UserHandle user, boolean replacing) {
                }

                @Override
                public void onShortcutsChanged(String packageName, final List<ShortcutInfo> shortcuts, UserHandle user) {
                    super.onShortcutsChanged(packageName, shortcuts, user);
                    // The shortcut queries run on a background thread instead of the callback's
                    // thread.
                    BackgroundExecutor.execute(() -> loadShortcuts(shortcuts));
                }
            };
        }
        final LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        try {
            // Unregistering first keeps a repeated init from registering the callback twice. It
            // fails harmlessly on the first call, when nothing is registered yet.
            launcherApps.unregisterCallback(callback);
        } catch (Exception ignored) {
        }
        launcherApps.registerCallback(callback);
        // startTime is passed along so the finished log reports the time since init.
        BackgroundExecutor.executeNamed("appManager init", () -> loadApps(launcherApps, startTime));
    }

    /**
     * Forces the next getShowApps to rebuild the list from apps and current item states. This
     * method is not synchronized.
     */
    public void resetShowApps() {
        showApps = null;
    }

    /**
     * Replaces any earlier listener, and null clears it. If loading has already finished,
     * onAppsLoaded is replayed on a background thread so a listener attached late still sees it.
     */
    public void setListener(AppListener appListener) {
        listener = appListener;

        if (loaded && listener != null) {
            BackgroundExecutor.execute(this::notifyLoaded);
        }
    }
}
