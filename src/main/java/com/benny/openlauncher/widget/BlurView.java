/*
 * An inflatable view that only hands its context and XML attributes to View, so it acts as a plain
 * View.
 */
package com.benny.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A view of home_layout; it draws nothing of its own yet. */
public class BlurView extends View {

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
