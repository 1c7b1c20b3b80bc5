/*
 * Empty activity whose only work is setting its title from ls_settings_layout when it is created.
 */
package com.benny.openlauncher.activity.settings;

import android.app.Activity;
import android.os.Bundle;

import com.benny.openlauncher.R;

/** The lock screen's layout settings, opened from the customize panel's sheet; it has no content yet. */
public class SettingsLSLayout extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ls_settings_layout);
    }
}
