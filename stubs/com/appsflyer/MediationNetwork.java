// Stand-in for the AppsFlyer SDK (not served here): mediation networks.
package com.appsflyer;

/**
 * This stub has only GOOGLE_ADMOB, while the AppsFlyer enum lists many mediation networks.
 */
public enum MediationNetwork {
    GOOGLE_ADMOB
}
