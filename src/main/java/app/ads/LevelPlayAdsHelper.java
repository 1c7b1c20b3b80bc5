/*
 * Static helper that decides, from values cached in default SharedPreferences, whether LevelPlay
 * ads may be shown, and wraps one LevelPlay banner and one LevelPlay interstitial. setUp, on a
 * worker thread, caches the advertising ID and a lowercase country code, fetches a status code and
 * a percentage from a remote endpoint, stores them, and initialises LevelPlay unless the status is
 * 0. Only a successful init sets initialized and creates and loads the interstitial. Display is
 * allowed when the status is 2, or else by a random roll against the stored percentage.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public abstract class LevelPlayAdsHelper {
    /**
     * Cached by getPrefs on first use and reused for every later read and write, whatever context
     * is passed afterwards.
     */
    private static SharedPreferences prefs;

    /**
     * Package-visible accessors over the private preference readers; an empty string means the
     * value has not been cached yet.
     */
    static String getAdsId(Context context) {
        return readAdsId(context);
    }

    static String getCountryInfo(Context context) {
        return readCountryInfo(context);
    }

    /**
     * Set true only from LevelPlay's init-success callback; volatile so that write is seen by
     * threads calling checkBanner.
     */
    private static volatile boolean initialized;
    /**
     * At most one banner view exists at a time; showBanner destroys any previous one before
     * building a new view.
     */
    private static LevelPlayBannerAdView bannerView;
    private static LevelPlayInterstitialAd interstitialAd;
    /**
     * Callback of the most recent showInterstitial call; the interstitial listener's close and
     * display-failed handlers invoke it, so a newer call replaces the callback that will be
     * notified.
     */
    public static AdCompletionCallback popupCallback;

    /**
     * Returns false without touching the container when checkBanner fails. Because destroyBanner
     * always leaves bannerView null, the creation branch runs on each successful call: a new view
     * is built, sized, given a listener and loaded, then attached with full width and wrapped
     * height. mrec selects the medium-rectangle size, otherwise an adaptive size from the context.
     */
    public static boolean showBanner(ViewGroup container, boolean mrec) {
        Context context = container.getContext();
        if (!checkBanner(context)) return false;
        destroyBanner();

        if (bannerView == null) {
            bannerView = new LevelPlayBannerAdView(context, "YOUR_BANNER_AD_UNIT_ID");
            bannerView.setAdSize(mrec ? LevelPlayAdSize.MEDIUM_RECTANGLE
                    : LevelPlayAdSize.createAdaptiveAdSize(context));
            bannerView.setBannerListener(new LevelPlayBannerAdViewListener() {
                @Override
                public void onAdLoaded(LevelPlayAdInfo adInfo) {
                    log("is banner onAdLoaded");
                }

                @Override
                public void onAdDisplayed(LevelPlayAdInfo adInfo) {
                    log("is banner onAdDisplayed");
                }

                @Override
                public void onAdDisplayFailed(LevelPlayAdInfo adInfo, LevelPlayAdError error) {

                }

                @Override
                public void onAdClicked(LevelPlayAdInfo adInfo) {

                }

                @Override
                public void onAdLoadFailed(LevelPlayAdError error) {
                    log("is banner onAdLoadFailed");
                }

                @Override
                public void onAdExpanded(LevelPlayAdInfo adInfo) {
                }

                @Override
                public void onAdCollapsed(LevelPlayAdInfo adInfo) {
                }

                @Override
                public void onAdLeftApplication(LevelPlayAdInfo adInfo) {
                }
            });
            // Load the ad
            bannerView.loadAd();
        }
        bannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(bannerView);
        return true;
    }

    private static String readAdsId(Context context) {
        SharedPreferences pref = getPrefs(context);
        return pref.getString("pref_key_ads_id", "");
    }

    private static void saveAdsId(Context context, String value) {
        SharedPreferences pref = getPrefs(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("pref_key_ads_id", value);
        editor.apply();
    }

    /**
     * Requires a finished init, then passes when the status is 2 or when a roll in 0..99 is at
     * most the stored percentage. For example, the default value 20 passes for rolls 0 to 20, that
     * is 21 of 100 outcomes.
     */
    private static boolean checkBanner(Context context) {
        log("checkBanner " + initialized + "  " + readStatusAds(context));

        if (initialized && (readStatusAds(context) == 2 || (new Random().nextInt(100) <= readRandomValue(context)))) {
            log("checkBanner true");
            return true;
        }
        log("checkBanner false");
        return false;
    }

    private static String readCountryInfo(Context context) {
        SharedPreferences pref = getPrefs(context);
        return pref.getString("pref_key_country_ip_info", "");
    }

    private static void saveCountryInfo(Context context, String value) {
        SharedPreferences pref = getPrefs(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("pref_key_country_ip_info", value);
        editor.apply();
    }

    /**
     * Detaches the view from its parent before destroying it and nulls the field so the next
     * showBanner creates a fresh view; does nothing when no banner exists.
     */
    public static void destroyBanner() {
        if (bannerView != null) {
            if (bannerView.getParent() != null) ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            bannerView.destroy();
            bannerView = null;
        }
    }

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return prefs;
    }

    /**
     * Ready only when the interstitial exists, which means init succeeded, reports a loaded ad,
     * and the same status and percentage gate as checkBanner passes; the roll is fresh on each
     * call, so two calls in a row may disagree.
     */
    public static boolean isInterstitialReady(Context context) {
        log("isReadyPopup " + (interstitialAd != null && interstitialAd.isAdReady()) + " " + readStatusAds(context));
        if (interstitialAd != null && interstitialAd.isAdReady()
                && (readStatusAds(context) == 2 || (new Random().nextInt(100) <= readRandomValue(context)))) {
            log("--- isReadyPopup true");
            return true;
        }
        log("--- isReadyPopup false");
        return false;
    }

    /**
     * Each log call in this class still builds its message string before reaching this empty body.
     */
    public static void log(String message) {
        // Logging is disabled.
    }

    private static int readRandomValue(Context context) {
        SharedPreferences pref = getPrefs(context);
        // The default 20 applies until a status response has been stored.
        return pref.getInt("pref_key_random_value_ads", 20);
    }

    private static void saveRandomValue(Context context, int value) {
        SharedPreferences pref = getPrefs(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("pref_key_random_value_ads", value);
        editor.apply();
    }

    /**
     * Returns early only after a successful init; a call made while an earlier setUp thread is
     * still running starts another thread. Each of the three lookups has its own try block, so a
     * failure in one leaves its stored value unchanged and the next step still runs.
     */
    public static void setUp(Context context) {
        if (LevelPlayAdsHelper.initialized) {
            log("sdk đã init. bỏ qua");
            return;
        }
        log("setUp ISExt");
        new Thread() {
            @Override
            public void run() {
                try {
                    // get ads id
                    if (TextUtils.isEmpty(getAdsId(context))) {
                        String adsIDNew = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                        log("adsIDNew " + adsIDNew);
                        if (!TextUtils.isEmpty(adsIDNew)) {
                            saveAdsId(context, adsIDNew);
                        }
                    } else {
                        log("adsID " + getAdsId(context));
                    }
                } catch (Exception e) {
                    log("adsID: " + e.getMessage());
                }
                try {
                    //get country info
                    if (TextUtils.isEmpty(getCountryInfo(context))) {
                        Request req = new Request.Builder()
                                .url("http://ipinfo.io/json")
                                .build();
                        String responseCountry = new OkHttpClient.Builder().build().newCall(req).execute().body().string();
                        String country = new JSONObject(responseCountry).getString("country").toLowerCase();
                        log("country get ----- " + country);
                        saveCountryInfo(context, country);
                    } else {
                        log("country " + getCountryInfo(context));
                    }
                } catch (Exception e) {
                    log("country: " + e.getMessage());
                }
                try {
                    //get status ads
                    String version;
                    // The version code falls back to 0 when the package info lookup fails.
                    try {
                        version = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        version = "0";
                    }
                    // The query carries package name, stored ad ID, country and version; the ad ID
                    // or country is empty when its earlier step failed.
                    String url = "https://api.ads-status.example/status_v2.php?packageName=" + context.getPackageName() + "&adsID=" + getAdsId(context) + "&country=" + getCountryInfo(context) + "&version=" + version;
                    log("url " + url);
                    Request req = new Request.Builder().url(url).build();
                    String responseStr = new OkHttpClient.Builder().build().newCall(req).execute().body().string();
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // Both s and r must be integers in the JSON; a missing key throws before
                    // either value is saved, keeping the previous pair.
                    int status = jsonObject.getInt("s");
                    int randomValue = jsonObject.getInt("r");
                    log("status ads get ----- " + status + " " + randomValue);
                    saveStatusAds(context, status);
                    saveRandomValue(context, randomValue);
                } catch (Exception e) {
                    log("statusAds get " + e.getMessage());
                }
                // Status 0 stops here without initialising LevelPlay, so initialized stays false
                // and every gate in this class fails; with no stored status the default 1 lets
                // init go ahead.
                if (readStatusAds(context) == 0) {
                    log("statusAds = 0. bỏ qua");
                    return;
                }
                log("init sdk is");
                List<LevelPlay.AdFormat> legacyAdFormats = Arrays.asList(LevelPlay.AdFormat.REWARDED, LevelPlay.AdFormat.INTERSTITIAL, LevelPlay.AdFormat.BANNER);
                LevelPlayInitRequest initRequest = new LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY")
                        .withLegacyAdFormats(legacyAdFormats)
                        .build();
                // Initialize LevelPlay
                LevelPlayInitListener initListener = new LevelPlayInitListener() {
                    @Override
                    public void onInitSuccess(LevelPlayConfiguration configuration) {
                        log("levelPlay onInitSuccess");
                        // Marks the SDK ready for checkBanner; the interstitial created next is
                        // what isInterstitialReady and showInterstitial rely on.
                        LevelPlayAdsHelper.initialized = true;
                        interstitialAd = new LevelPlayInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID");
                        interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                            @Override
                            public void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {
                                log("IS onAdLoaded");
                            }

                            @Override
                            public void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {
                                log("IS onAdLoadFailed");
                            }

                            @Override
                            public void onAdDisplayFailed(LevelPlayAdError levelPlayAdError, LevelPlayAdInfo levelPlayAdInfo) {
                                log("IS onAdDisplayFailed");
                                if (popupCallback != null) {
                                    popupCallback.onComplete();
                                }
                                // After a failed display the caller is released and a new ad is
                                // requested so a later check can find one ready.
                                interstitialAd.loadAd();
                            }

                            @Override
                            public void onAdDisplayed(LevelPlayAdInfo levelPlayAdInfo) {
                                log("IS onAdDisplayed");
                            }

                            @Override
                            public void onAdClicked(LevelPlayAdInfo levelPlayAdInfo) {
                            }

                            @Override
                            public void onAdInfoChanged(LevelPlayAdInfo levelPlayAdInfo) {

                            }

                            @Override
                            public void onAdClosed(LevelPlayAdInfo levelPlayAdInfo) {
                                log("IS onAdClosed");
                                if (popupCallback != null) {
                                    popupCallback.onComplete();
                                }
                                // Each closed ad is replaced by a new load, after the caller's
                                // callback has run.
                                interstitialAd.loadAd();
                            }
                        });
                        // First interstitial request, made only once init has succeeded.
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onInitFailed(LevelPlayInitError error) {
                        // On failure initialized stays false, so a later setUp call starts the
                        // whole sequence again.
                        log("levelPlay onInitFailed");
                    }
                };
                LevelPlay.init(context, initRequest, initListener);
            }
        }.start();
    }

    /**
     * Stores the callback before showing so the listener can reach it on close or display failure;
     * when no ad is ready the callback runs at once. No status or percentage check is made here,
     * unlike isInterstitialReady.
     */
    public static void showInterstitial(Activity activity, AdCompletionCallback callback) {
        log("IS showPopup -----");
        popupCallback = callback;
        if (interstitialAd != null && interstitialAd.isAdReady()) {
            interstitialAd.showAd(activity);
        } else {
            if (popupCallback != null) popupCallback.onComplete();
        }
    }

    private static int readStatusAds(Context context) {
        SharedPreferences pref = getPrefs(context);
        // The default 1 triggers neither the 0 cut-off nor the status-2 bypass, leaving the random
        // percentage gate in charge.
        return pref.getInt("pref_key_status_ads", 1);
    }

    private static void saveStatusAds(Context context, int value) {
        SharedPreferences pref = getPrefs(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("pref_key_status_ads", value);
        editor.apply();
    }
}
