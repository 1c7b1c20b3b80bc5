/*
 * Reads and writes the private "settings_store" preferences file through one shared instance.
 * Interstitial and collapsible banner pacing both store the time of the last show and compare the
 * elapsed milliseconds with an interval given in seconds; the collapsible interval comes from
 * AdsConfig. PrivacyPolicy reads the same file through the package-visible prefs().
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.AdsConfig;
import app.core.BaseApplication;

/**
 * The user's stored settings: purchase state, ad timing and the native ad switches.
 */
public class SettingsStore {

    static final String PREFS = "settings_store";
    static final String KEY_PURCHASE = "purchase";
    static final String KEY_ADS_INTERVAL = "ads_interval";
    static final String KEY_LAST_ADS_SHOWN = "last_ads_shown";
    static final String KEY_COLLAPSIBLE_LAST_SHOW = "collapsible_last_show";

    private static final SettingsStore INSTANCE = new SettingsStore();

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    /**
     * Fetched from the application object on every call rather than cached.
     */
    static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored purchase state; unpaid unless a purchase was stored. */
    public boolean isPremiumUser() {
        return prefs().getBoolean(KEY_PURCHASE, false);
    }

    /** True once the interstitial interval (seconds) has passed since the last shown ad. */
    public boolean shouldShowAds() {
        // Stored seconds times 1000; the default 30 gives 30000 ms.
        long interval = 1000L * prefs().getInt(KEY_ADS_INTERVAL, 30);
        // With no stored time the last show counts as 0, so the first check passes; after
        // markAdsShown it passes again only 30 s later by default.
        return System.currentTimeMillis() - prefs().getLong(KEY_LAST_ADS_SHOWN, 0) >= interval;
    }

    /** Restarts the interstitial interval from now. */
    public void markAdsShown() {
        // apply updates the in-memory values at once and writes the file in the background, so the
        // next shouldShowAds call already sees the new time.
        prefs().edit().putLong(KEY_LAST_ADS_SHOWN, System.currentTimeMillis()).apply();
    }

    /** True once the collapsible interval has passed since the last collapsible banner. */
    public boolean shouldShowCollapsible() {
        long interval = 1000L * AdsConfig.getInstance().getCollapsibleInterval();
        // E.g. with the default 60 s, a banner last shown at time T passes this check from T +
        // 60000 ms on.
        return System.currentTimeMillis() - getCollapsibleLastShowTime() >= interval;
    }

    public long getCollapsibleLastShowTime() {
        return prefs().getLong(KEY_COLLAPSIBLE_LAST_SHOW, 0);
    }

    public void setCollapsibleLastShowTime(long time) {
        prefs().edit().putLong(KEY_COLLAPSIBLE_LAST_SHOW, time).apply();
    }

    public boolean isNativeOnboardEnabled() {
        return prefs().getBoolean("native_onboard", true);
    }

    public boolean isNativeLanguageEnabled() {
        return prefs().getBoolean("native_language", true);
    }

    public boolean isNativePermissionEnabled() {
        return prefs().getBoolean("native_permission", true);
    }

    public boolean isNativeHomeSettingEnabled() {
        return prefs().getBoolean("native_home_setting", true);
    }
}
