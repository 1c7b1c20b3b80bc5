/*
 * Holds one Google Mobile Ads interstitial, loading it on request and showing it behind several
 * gates. showAd refuses when a portrait-only show meets a non-portrait screen, when the user is
 * premium, or when the interval check is requested and SettingsStore says it is too soon; a ready
 * LevelPlay interstitial is shown in place of the AdMob one. After an AdMob ad is dismissed or
 * fails to show, the held ad is cleared and the next load begins, so each loaded ad serves one
 * show.
 */
package app.ads;

import app.ads2.AdRevenueTracker;
import app.ads2.AdUnitIds;
import app.core.BaseApplication;
import app.util.Logger;
import app.util.SettingsStore;

import android.app.Activity;
import android.content.res.Configuration;

import com.appsflyer.AppsFlyerAdNetworkEventType;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdManager {


    /**
     * Lazily created singleton; getInstance checks and assigns it without any locking.
     */
    private static InterstitialAdManager instance;
    /**
     * Loaded ad or null; there is no in-flight flag, so loadAd only checks whether an ad is
     * already held.
     */
    private InterstitialAd interstitialAd;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public boolean isLoaded() {
        return interstitialAd != null;
    }

    /**
     * Skips when an ad is held or the user is premium; otherwise requests one asynchronously and
     * on success logs an AppsFlyer event, attaches revenue tracking and stores the ad.
     */
    public void loadAd() {
        Logger.verbose("load adsInter Admob: " + isLoaded() + " false " + SettingsStore.getInstance().isPremiumUser());

        if (isLoaded() || SettingsStore.getInstance().isPremiumUser()) {
            Logger.debug("không load adsInter Admob");
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(BaseApplication.getInstance(), AdUnitIds.getInterstitialAdUnitId(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        Logger.debug("adsInter Admob onAdLoaded");
                        AdRevenueTracker.logAppsFlyerEvent("af_inters_api_called");
                        ad.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                AdRevenueTracker.trackAdImpression(adValue, ad.getResponseInfo(), AppsFlyerAdNetworkEventType.INTERSTITIAL.name());
                            }
                        });
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Logger.error("adsInter Admob onAdFailedToLoad " + loadAdError.getMessage());
                        // A failed load leaves nothing held, so the next showAd call triggers a
                        // fresh load.
                        interstitialAd = null;
                    }
                });

    }

    /**
     * Returns true only when a LevelPlay or AdMob show was started; each false return has already
     * run the callback.
     */
    public boolean showAd(Activity activity, AdCompletionCallback callback, boolean checkIntervalTime,
                          boolean inPortrait) {
        Logger.debug("show adsInter " + activity);

        // For example, inPortrait true on a landscape screen skips the ad entirely without
        // touching the load state.
        if (inPortrait && activity.getResources().getConfiguration().orientation !=
                Configuration.ORIENTATION_PORTRAIT) {
            if (callback != null) {
                callback.onComplete();
            }
            return false;
        }

        if (SettingsStore.getInstance().isPremiumUser()) {
            Logger.debug("purchase = true. không show adsInter");
            if (callback != null) {
                callback.onComplete();
            }
            return false;
        }

        // The interval gate runs before LevelPlay delegation, so it applies to both networks.
        if (checkIntervalTime) {
            if (!SettingsStore.getInstance().shouldShowAds()) {
                Logger.debug("chưa đủ thời gian ads_interval. không show adsInter");
                if (callback != null) {
                    callback.onComplete();
                }
                return false;
            }
        }

        if (LevelPlayAdsHelper.isInterstitialReady(activity)) {
            LevelPlayAdsHelper.showInterstitial(activity, callback);
            // The LevelPlay path records the show time as soon as the show is requested, while the
            // AdMob path records it only on dismissal.
            SettingsStore.getInstance().markAdsShown();
            return true;
        }
        // Logged only when the request has passed all gates and fallen through to AdMob, whether
        // or not an ad is loaded.
        AdRevenueTracker.logAppsFlyerEvent("af_inters_ad_eligible");

        if (!isLoaded()) {
            Logger.debug("The adsInter Admob is not ready yet." );
            // The load starts before the callback runs, so a following call may find an ad ready.
            loadAd();
            if (callback != null) {
                callback.onComplete();
            }
            return false;
        }



        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                Logger.debug("adsInter Admob onAdDismissedFullScreenContent");
                // Cleared before loadAd so that its isLoaded guard lets the reload proceed.
                interstitialAd = null;
                loadAd();

                if (callback != null) {
                    callback.onComplete();
                }

                // Only a dismissed ad resets the interval timer; a failed show does not.
                SettingsStore.getInstance().markAdsShown();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                Logger.error("adsInter Admob onAdFailedToShowFullScreenContent " + adError.getMessage());
                interstitialAd = null;
                loadAd();
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                Logger.debug("adsInter Admob onAdShowedFullScreenContent");

                AdRevenueTracker.logAppsFlyerEvent("af_inters_displayed");
            }
        });

        interstitialAd.show(activity);
        return true;
    }
}
