/*
 * An inflatable view that only passes its context and XML attributes to View, so it acts as a
 * plain View.
 */
package com.benny.openlauncher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A view of home_layout; it draws nothing of its own yet. */
public class HomeRotation extends View {

    public HomeRotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
