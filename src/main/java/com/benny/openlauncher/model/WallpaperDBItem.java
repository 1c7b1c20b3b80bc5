/*
 * Row of the wallpapers table as built by Database; id and name are fixed. setStatus changes only
 * this object, and Database.setWallpaperStatus is what writes a status to the table.
 */
package com.benny.openlauncher.model;

/** A stored lock-screen wallpaper: its image name (see IconSaver) and status, 1 = current, 0 = not. */
public class WallpaperDBItem {

    private final long id;
    private final String name;
    private int status;

    public WallpaperDBItem(long id, String name, int status) {
        this.id = id;
        this.name = name;
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Rows are the same wallpaper when their ids match. */
    @Override
    public boolean equals(Object o) {
        return o instanceof WallpaperDBItem && ((WallpaperDBItem) o).id == id;
    }

    @Override
    public int hashCode() {
        // The hash uses the id alone, like equals, so an item stays findable in a set after
        // setStatus.
        return Long.hashCode(id);
    }
}
