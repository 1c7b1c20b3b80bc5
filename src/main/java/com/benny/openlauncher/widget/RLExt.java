/*
 * An inflatable RelativeLayout that adds nothing, so its children lay out by the standard
 * RelativeLayout rules.
 */
package com.benny.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The root of home_layout. */
public class RLExt extends RelativeLayout {

    public RLExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
