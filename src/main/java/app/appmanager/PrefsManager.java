/*
 * Reads launcher and lock screen settings from the private "launcher_prefs" file, each getter
 * supplying its default while the key is unset. Writes go through one shared editor and reach the
 * file only when save applies them. A single instance is kept and rebuilt whenever the application
 * object changes.
 */
package app.appmanager;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.BaseApplication;

/** The launcher's and lock screen's stored settings, with their defaults. */
public class PrefsManager {

    /**
     * Rebuilt by getInstance when its context is no longer the current application object.
     */
    private static PrefsManager instance;
    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Created once and shared by every setter, so puts accumulate until the next apply.
     */
    private final SharedPreferences.Editor editor;

    private PrefsManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("launcher_prefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /** One settings object per application object. */
    public static synchronized PrefsManager getInstance() {
        // Compares by identity, so any application object other than the one this instance holds
        // gets a fresh instance bound to it.
        if (instance == null || instance.context != BaseApplication.getInstance()) {
            instance = new PrefsManager(BaseApplication.getInstance());
        }
        return instance;
    }

    /** Writes the pending changes. */
    public void save() {
        editor.apply();
    }

    public int getDesktopColumns() {
        return prefs.getInt("desktop_columns", 4);
    }

    public int getDesktopRows() {
        return prefs.getInt("desktop_rows", 5);
    }

    public boolean isDockEnabled() {
        return prefs.getBoolean("dock_enabled", true);
    }

    public void setDockDefaultsLoaded(boolean loaded) {
        // Saved at once rather than left for a later save call.
        editor.putBoolean("dock_defaults_loaded", loaded);
        save();
    }

    public boolean isActionHintEnabled() {
        return prefs.getBoolean("action_hint", true);
    }

    public boolean isCancelHintEnabled() {
        return prefs.getBoolean("cancel_hint", true);
    }

    /** Lock screen inset on the left, in px. */
    public int getMarginLeft() {
        return prefs.getInt("margin_left", 0);
    }

    /** Lock screen inset on the right, in px. */
    public int getMarginRight() {
        return prefs.getInt("margin_right", 0);
    }

    public boolean isDarkIcons() {
        return prefs.getBoolean("dark_icons", false);
    }

    public boolean isLockScreenEnabled() {
        return prefs.getBoolean("lock_screen_enabled", true);
    }

    public boolean isNotificationsEnabled() {
        return prefs.getBoolean("notifications_enabled", true);
    }

    /** True the first time for each tutorial id; the id is then recorded as shown. */
    public synchronized boolean shouldShowTutorial(String tutorialId) {
        // Check and record run under this object's lock, so two calls with the same id on this
        // instance cannot both return true. E.g. the first call with "lock" finds "tutorial_lock"
        // unset, stores true and returns true; every later call returns false.
        if (prefs.getBoolean("tutorial_" + tutorialId, false)) return false;
        editor.putBoolean("tutorial_" + tutorialId, true);
        save();
        return true;
    }
}
