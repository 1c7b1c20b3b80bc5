// Stand-in for the Adjust SDK (not served here): keeps what it is sent in memory (sent) and logs it under the tag "Adjust".
package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The events and ad revenue are only stored in sent and logged here, while the Adjust SDK sends
 * them to its servers.
 */
public final class Adjust {
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    private Adjust() {
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        record("adRevenue " + adRevenue);
    }

    public static void trackEvent(AdjustEvent event) {
        record("event " + event);
    }

    private static void record(String entry) {
        sent.add(entry);
        Log.i("Adjust", entry);
    }
}
