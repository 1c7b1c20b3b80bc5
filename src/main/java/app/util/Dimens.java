/*
 * Converts dp to whole pixels using the context's display density, and runs a one-shot vibration
 * when the device has a vibrator.
 */
package app.util;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.TypedValue;

/** Size conversion and haptic feedback. */
public class Dimens {

    public static int dpToPx(Context context, int dp) {
        // Scales by density and rounds to nearest: 10 dp at density 2.75 is 27.5, giving 28 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** Vibrates for the given milliseconds where the device can. */
    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // With no vibrator service or no vibrator hardware nothing happens.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
