/*
 * Keeps a static reference to the running application, set in onCreate, plus one BaseConfig
 * created with it. Screen sides come from the display's real metrics, so they count the system
 * bars and stay the same in either orientation.
 */
package app.core;

import android.app.Application;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alnolor.base.dao.BaseConfig;

/**
 * The process-wide application object. It keeps the app's configuration and the real screen size.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    private final BaseConfig baseConfig = new BaseConfig();

    public static BaseApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public BaseConfig getBaseConfig() {
        return baseConfig;
    }

    /** The screen's longer side in px, system bars included. */
    public int getRealLongSide() {
        DisplayMetrics dm = getRealMetrics();
        // E.g. a 1080 × 2400 px display reports 2400 here and 1080 from getRealShortSide, in
        // portrait or landscape.
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    /** The screen's shorter side in px, system bars included. */
    public int getRealShortSide() {
        DisplayMetrics dm = getRealMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    protected DisplayMetrics getRealMetrics() {
        // A new object per call, filled in by the display's getRealMetrics.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }
}
