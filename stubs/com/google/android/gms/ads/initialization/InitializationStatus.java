// Stand-in for Google Mobile Ads (not served here): initialization status.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
