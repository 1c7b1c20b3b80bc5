/*
 * One constant, more, equal to R.menu.photo_more.
 */
package photores;

import com.benny.openlauncher.R;

/**
 * Menus of the gallery screen.
 */
public final class PhotoMenus {
    public static final int more = R.menu.photo_more;
}
