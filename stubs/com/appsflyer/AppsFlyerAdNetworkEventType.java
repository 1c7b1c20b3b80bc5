// Stand-in for the AppsFlyer SDK (not served here): ad formats.
package com.appsflyer;

public enum AppsFlyerAdNetworkEventType {
    BANNER, INTERSTITIAL, NATIVE, APP_OPEN
}
