// Stand-in for the AppsFlyer SDK (not served here): request result listener.
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String message);
}
