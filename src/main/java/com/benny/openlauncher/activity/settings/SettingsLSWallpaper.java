package com.benny.openlauncher.activity.settings;

import android.app.Activity;
import android.os.Bundle;

import com.benny.openlauncher.R;

/** The lock screen's wallpaper settings, opened from the customize panel; it has no content yet. */
public class SettingsLSWallpaper extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ls_settings_wallpaper);
    }
}
