/*
 * Forces a redraw of the Home activity's whole window when one exists, doing nothing otherwise.
 */
package app.home;

import com.benny.openlauncher.activity.Home;

/** Redraws the home screen once the lock screen has slid off it. */
public class HomeRefresher {

    public static void refresh() {
        Home home = Home.instance;
        if (home != null) home.getWindow().getDecorView().invalidate();
    }
}
