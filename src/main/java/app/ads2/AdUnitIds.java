package app.ads2;

import androidx.annotation.NonNull;

/**
 * Static ad unit ID strings. getNativeAdUnitId is the one loadNativeAds uses for the list pool.
 */
public abstract class AdUnitIds {

    @NonNull
    public static String getAppOpenAdUnitId() {
        return "ca-app-pub-0000000000000000/0000000001";
    }

    public static String getBannerAdUnitId() {
        return "ca-app-pub-0000000000000000/0000000002";
    }

    public static String getInterstitialAdUnitId() {
        return "ca-app-pub-0000000000000000/0000000003";
    }

    public static String getNativeAdUnitId() {
        return "ca-app-pub-0000000000000000/0000000004";
    }
}
