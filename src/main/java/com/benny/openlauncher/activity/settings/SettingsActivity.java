package com.benny.openlauncher.activity.settings;

import android.app.Activity;

/** The launcher's settings entry in its app list; the screen has no content yet. */
public class SettingsActivity extends Activity {
}
