/*
 * One constant, popupMenu, equal to R.style.PhotoPopupMenu.
 */
package photores;

import com.benny.openlauncher.R;

/**
 * Styles of the gallery screen.
 */
public final class PhotoStyles {
    public static final int popupMenu = R.style.PhotoPopupMenu;
}
