// Stand-in for the AppsFlyer SDK (not served here): keeps what it is sent in memory (sent) and logs it under the tag "AppsFlyer".
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Entries are logged instead of sent, and logEvent reports success at once, where AppsFlyer waits
 * for its server.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    public final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void logAdRevenue(AFAdRevenueData data, Map<String, Object> additionalParameters) {
        record("adRevenue " + data + " " + additionalParameters);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        record("event " + eventName + " " + eventValues);
        if (listener != null) listener.onSuccess();
    }

    private void record(String entry) {
        sent.add(entry);
        Log.i("AppsFlyer", entry);
    }
}
