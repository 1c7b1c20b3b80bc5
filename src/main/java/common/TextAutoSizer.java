/*
 * Turns on uniform text autosizing with a step of 2 sp, so the chosen size is one of 24, 26, 28
 * and so on up to 80 sp.
 */
package common;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * Makes a one-line display shrink its text to fit its width, between 24 and 80 sp.
 */
public class TextAutoSizer {
    public static void apply(TextView view) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(view, 24, 80, 2, TypedValue.COMPLEX_UNIT_SP);
    }
}
