/*
 * Thin wrappers over android.util.Log that write every level under the tag "app".
 */
package app.util;

import android.util.Log;

/** Log lines of the app under one tag. */
public class Logger {

    private static final String TAG = "app";

    public static void verbose(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.v(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warning(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logException(String where, Throwable e) {
        // Passing the throwable makes Log append its stack trace after the message.
        Log.e(TAG, where, e);
    }
}
