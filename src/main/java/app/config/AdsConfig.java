/*
 * Reads ad settings from the private "ads_config" preferences file through one shared instance,
 * each getter falling back to its default while the key is unset.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.BaseApplication;

/**
 * Stored ad configuration with its defaults: preloading, native list slots and banner timing.
 */
public class AdsConfig {

    private static final AdsConfig INSTANCE = new AdsConfig();

    public static AdsConfig getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        // Fetched anew on every call from the application object rather than cached in a field.
        return BaseApplication.getInstance().getSharedPreferences("ads_config", Context.MODE_PRIVATE);
    }

    public boolean shouldPreloadHomeSettingNative() {
        return prefs().getBoolean("preload_native_home_setting", true);
    }

    public boolean shouldPreloadLanguageNative() {
        return prefs().getBoolean("preload_native_language", true);
    }

    public boolean shouldPreloadOnboardNative() {
        return prefs().getBoolean("preload_native_onboard", true);
    }

    public boolean shouldPreloadPermissionNative() {
        return prefs().getBoolean("preload_native_permission", true);
    }

    /** One-based position of the first ad in a native list. */
    public int getNativeListStartPosition() {
        return prefs().getInt("native_list_start", 3);
    }

    /** Items between two ads in a native list. */
    public int getNativeListInterval() {
        return prefs().getInt("native_list_interval", 4);
    }

    public boolean isAdsEnabled() {
        return prefs().getBoolean("ads_enabled", true);
    }

    /** Seconds between collapsible banner reloads; 0 turns them off. */
    public int getCollapsibleInterval() {
        // SettingsStore.shouldShowCollapsible multiplies this by 1000 to compare with millisecond
        // timestamps; the default 60 becomes 60000 ms.
        return prefs().getInt("collapsible_interval", 60);
    }
}
