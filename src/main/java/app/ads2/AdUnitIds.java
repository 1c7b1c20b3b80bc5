package app.ads2;

import androidx.annotation.NonNull;

/**
 * Static ad unit ID strings. getAdUnitIdFourth is the one loadNativeAds uses for the list pool.
 */
public abstract class AdUnitIds {

    @NonNull
    public static String getAdUnitIdFirst() {
        return "ca-app-pub-0000000000000000/0000000001";
    }

    public static String getAdUnitIdSecond() {
        return "ca-app-pub-0000000000000000/0000000002";
    }

    public static String getAdUnitIdThird() {
        return "ca-app-pub-0000000000000000/0000000003";
    }

    public static String getAdUnitIdFourth() {
        return "ca-app-pub-0000000000000000/0000000004";
    }
}
