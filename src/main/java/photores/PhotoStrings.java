/*
 * One constant, selected, equal to R.string.selected.
 */
package photores;

import com.benny.openlauncher.R;

/**
 * Strings of the gallery screen.
 */
public final class PhotoStrings {
    public static final int selected = R.string.selected;
}
