package com.benny.openlauncher.activity;

import android.app.Activity;

/** A built-in entry of the launcher's app list; the screen has no content yet. */
public class ThemeActivity extends Activity {
}
