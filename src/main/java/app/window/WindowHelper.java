/*
 * Writes a display-cutout mode into window layout params; the window uses it once the params are
 * applied.
 */
package app.window;

import android.view.WindowManager;

public class WindowHelper {

    /** Sets how the window lays out around a display cutout (1: into the short edges). */
    public static void setCutoutMode(WindowManager.LayoutParams lp, int mode) {
        lp.layoutInDisplayCutoutMode = mode;
    }
}
