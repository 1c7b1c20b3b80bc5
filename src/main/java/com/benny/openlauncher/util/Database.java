/*
 * SQLiteOpenHelper at version 1: onCreate builds the packages and wallpapers tables on first open,
 * and onUpgrade leaves them unchanged. Package states are inserted or replaced by package name.
 * Wallpapers are rows in which status 1 marks the current one, and every wallpaper read goes
 * through queryWallpapers ordered by id. Application opens one shared instance.
 */
package com.benny.openlauncher.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.benny.openlauncher.model.WallpaperDBItem;

import java.util.ArrayList;

/** The launcher's own database: the state of each known package and the lock-screen wallpapers. */
public class Database extends SQLiteOpenHelper {

    public Database(Context context) {
        super(context, "launcher.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE packages (package TEXT PRIMARY KEY, state TEXT)");
        db.execSQL("CREATE TABLE wallpapers (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, status INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the package's state, adding the package when it is new. */
    public void updatePackage(String packageName, String state) {
        // INSERT OR REPLACE works on the primary key, so calling it twice for one package leaves a
        // single row with the latest state.
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO packages (package, state) VALUES (?, ?)",
                new Object[]{packageName, state});
    }

    /** Every stored wallpaper, oldest first. */
    public ArrayList<WallpaperDBItem> getWallpapers() {
        return queryWallpapers(null, null);
    }

    /** The wallpaper with status 1, or null. */
    public WallpaperDBItem getCurrentWallpaper() {
        // If several rows have status 1, the lowest id wins, because the query is ordered by id.
        ArrayList<WallpaperDBItem> list = queryWallpapers("status = ?", new String[]{"1"});
        return list.isEmpty() ? null : list.get(0);
    }

    /** Stores a new wallpaper as the current one (status 1, the others 0). */
    public void addWallpaper(String name) {
        // Every row goes to 0 before the insert, so the new row is the only one with status 1.
        getWritableDatabase().execSQL("UPDATE wallpapers SET status = ?", new Object[]{0});
        getWritableDatabase().execSQL("INSERT INTO wallpapers (name, status) VALUES (?, ?)", new Object[]{name, 1});
    }

    public void setWallpaperStatus(WallpaperDBItem item, int status) {
        // Only this row changes. Setting 1 here does not reset the others, unlike addWallpaper,
        // and the item's own status field stays as it was.
        getWritableDatabase().execSQL("UPDATE wallpapers SET status = ? WHERE id = ?", new Object[]{status, item.getId()});
    }

    public void deleteWallpaper(WallpaperDBItem item) {
        getWritableDatabase().execSQL("DELETE FROM wallpapers WHERE id = ?", new Object[]{item.getId()});
    }

    private ArrayList<WallpaperDBItem> queryWallpapers(String where, String[] args) {
        ArrayList<WallpaperDBItem> list = new ArrayList<>();
        // A null where and null args return every row. With AUTOINCREMENT ids, ordering by id
        // gives insertion order; try-with-resources closes the cursor.
        try (Cursor c = getReadableDatabase().query("wallpapers", new String[]{"id", "name", "status"},
                where, args, null, null, "id")) {
            while (c.moveToNext()) list.add(new WallpaperDBItem(c.getLong(0), c.getString(1), c.getInt(2)));
        }
        return list;
    }
}
