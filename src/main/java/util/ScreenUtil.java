/*
 * Static helpers: a constant index, a mutable shared position and the display width.
 */
package util;

import android.content.res.Resources;

/**
 * Screen size and the gallery's shared positions.
 */
public class ScreenUtil {
    /** The first index: the default type of an event and the first item of a list. */
    public static final int DEFAULT = 0;
    /** Position of the favourite tapped last; DetailImageFragment shows the item at it. */
    public static int currentPosition;

    public static int getScreenWidth() {
        // Read from the system Resources, so no Context is needed; the value is in pixels.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
