/*
 * Application subclass that records the screen size in px once in onCreate and opens one shared
 * Database on first use. Home and the services reach it through getInstance, which casts
 * BaseApplication's instance to this class.
 */
package com.benny.openlauncher;

import android.util.DisplayMetrics;

import app.core.BaseApplication;

import com.benny.openlauncher.util.Database;

/**
 * The launcher's application object: screen size and the last known signal level.
 */
public class Application extends BaseApplication {

    /** Screen width and height in px, taken at start. */
    public int x, y;

    /** Signal strength from 0 (none) to 4 (full). */
    public int signalLevel;

    public static Application getInstance() {
        return (Application) BaseApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics dm = getRealMetrics();
        // Taken once at start; nothing here updates x or y later, for example after a rotation.
        x = dm.widthPixels;
        y = dm.heightPixels;
    }

    public int getScreenWidth() {
        return x;
    }

    public int getScreenHeight() {
        return y;
    }

    private Database database;

    /** The launcher's database, opened on first use. */
    public synchronized Database getDatabase() {
        // The method is synchronized, so two threads making the first call cannot each create a
        // Database.
        if (database == null) database = new Database(this);
        return database;
    }
}
