/*
 * Reads the lock screen's notification icons and spacing from the app's own resources through the
 * Application context on every call, with nothing cached. Both margins come from ls_item_spacing,
 * so they are always equal.
 */
package com.benny.openlauncher.theme;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.benny.openlauncher.Application;
import com.benny.openlauncher.R;

/** The lock screen's notification icons and row spacing. */
public class NotificationConfig {

    /** The icon for the app's drawable id. */
    public Drawable getIc1(int drawableResId) {
        return ContextCompat.getDrawable(Application.getInstance(), drawableResId);
    }

    /** Space above a row, in px. */
    public int getItem_margin_top() {
        return Application.getInstance().getResources().getDimensionPixelSize(R.dimen.ls_item_spacing);
    }

    /** Space below a row, in px. */
    public int getItem_margin_bottom() {
        return Application.getInstance().getResources().getDimensionPixelSize(R.dimen.ls_item_spacing);
    }
}
