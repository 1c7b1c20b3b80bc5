/*
 * The pick started in onCreate comes back to onActivityResult. It decodes the chosen image, saves
 * it under a time-based name through IconSaver and records that name in the Database as the
 * current wallpaper. The screen then finishes whether or not anything was stored.
 */
package com.benny.openlauncher.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import app.appmanager.IconSaver;
import app.util.Logger;

import com.benny.openlauncher.Application;
import com.benny.openlauncher.R;

import java.io.InputStream;

/**
 * The lock screen's wallpaper settings, opened from the customize panel. With "openPick" it opens the
 * system's image picker at once; the picked image is stored as the current wallpaper and the screen closes.
 */
public class SettingsLSWallpaper extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ls_settings_wallpaper);
        // Without the openPick extra, the screen shows only its title and stays open.
        if (getIntent().getBooleanExtra("openPick", false))
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    /** A cancelled pick stores nothing. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // A millisecond timestamp gives each pick made at a different moment its own name.
                String name = "wallpaper_" + System.currentTimeMillis();
                // The image is saved before the row is added, so if the save throws, the catch
                // skips addWallpaper.
                IconSaver.save(this, BitmapFactory.decodeStream(in), name);
                Application.getInstance().getDatabase().addWallpaper(name);
            } catch (Exception e) {
                // Any exception, such as a missing data intent or an unreadable stream, is only
                // logged, and finish below still runs.
                Logger.logException("SettingsLSWallpaper.pick", e);
            }
        }
        finish();
    }
}
