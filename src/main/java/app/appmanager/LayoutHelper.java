/*
 * Sets a view's layout width and height in px, writing the params back so the view lays out again.
 */
package app.appmanager;

import android.view.View;
import android.view.ViewGroup;

public class LayoutHelper {

    /** Gives the view the screen's size, width by height in px. */
    public static void bindView(int width, int height, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
