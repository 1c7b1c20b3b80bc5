/*
 * Singleton created on first get, which is synchronized. Its themeConfig supplies the notification
 * icons and spacing, and customIconPack always reports false.
 */
package com.benny.openlauncher.theme;

/** The lock screen's icons and spacing. No icon pack can be installed here, so the app's own apply. */
public class IconPackManager {

    private static IconPackManager instance;

    public final ThemeConfig themeConfig = new ThemeConfig();

    public static synchronized IconPackManager get() {
        if (instance == null) instance = new IconPackManager();
        return instance;
    }

    public boolean customIconPack() {
        return false;
    }
}
