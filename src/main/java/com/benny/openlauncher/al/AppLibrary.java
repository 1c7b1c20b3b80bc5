/*
 * Plain View with only the XML-inflation constructor and no drawing, measuring or touch code of
 * its own.
 */
package com.benny.openlauncher.al;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A view of home_layout; it draws nothing of its own yet. */
public class AppLibrary extends View {

    public AppLibrary(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
