/*
 * Adds nothing to LinearLayoutManager; the one-argument constructor gives the default vertical,
 * non-reversed layout.
 */
package com.benny.openlauncher.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The vertical layout of the lock screen's notification list. */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
