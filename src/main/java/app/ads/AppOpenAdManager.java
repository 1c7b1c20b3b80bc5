/*
 * Keeps at most one Google Mobile Ads app-open ad in memory and shows it on demand. loadAd
 * requests an ad unless one is held, a load is in flight or the user is premium; the load callback
 * stores the ad and attaches AppsFlyer revenue tracking. showAd first defers to a ready LevelPlay
 * interstitial, otherwise shows the held ad and, on dismissal or show failure, clears it, runs the
 * caller's callback and starts the next load. waitAndShowAd polls on a background thread, then
 * shows the app-open ad, falls back to an AdMob interstitial, or just completes.
 */
package app.ads;

import app.ads2.AdRevenueTracker;
import app.ads2.AdUnitIds;
import app.core.BaseApplication;
import app.util.BackgroundExecutor;
import app.util.Logger;
import app.util.SettingsStore;

import android.app.Activity;

import com.appsflyer.AppsFlyerAdNetworkEventType;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenAdManager {

    /**
     * Lazily created singleton; getInstance checks and assigns it without any locking.
     */
    private static AppOpenAdManager instance;
    /**
     * The loaded ad, or null when none is ready; volatile because waitAndShowLoop polls it from a
     * background thread while the load and show callbacks write it.
     */
    private volatile AppOpenAd appOpenAd = null;
    /**
     * Wall-clock time in milliseconds at which the currently held ad finished loading.
     */
    private long loadedTime = 0;
    /**
     * isLoading blocks duplicate requests between loadAd and its load callback; isShowing is
     * raised just before show and cleared by the dismiss or failure callback, so overlapping show
     * calls complete at once.
     */
    private volatile boolean isLoading = false, isShowing = false;

    public static AppOpenAdManager getInstance() {
        if (instance == null) {
            instance = new AppOpenAdManager();
        }
        return instance;
    }

    private void showAdNow(Activity activity, AdCompletionCallback callback) {
        showAd(activity, callback);
    }

    /**
     * Shows an AdMob interstitial with neither the interval check nor the portrait requirement,
     * forwarding its completion to the caller's callback.
     */
    private void showInterstitialFallback(Activity activity, AdCompletionCallback callback) {
        InterstitialAdManager.getInstance().showAd(activity, new AdCompletionCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }, false, false);
    }

    /**
     * Polls every 100 ms up to loopCount times, so loopCount 30 waits about 3 s. The first poll
     * that finds an ad posts showAd to the UI thread and stops; if the last poll still finds none,
     * it posts either the interstitial fallback or the plain callback. With loopCount zero or
     * negative the loop body never runs and nothing is posted.
     */
    private void waitAndShowLoop(int loopCount, Activity activity, AdCompletionCallback callback) {
        for (int i = 0; i < loopCount; i++) {
            try {
                // The sleep comes before the check, so even an ad that is already loaded is shown
                // only after the first 100 ms.
                Thread.sleep(100);
            } catch (Exception ignored) {
            }

            Logger.info(i + "  " + isLoading + " " + Thread.currentThread());

            if (isLoaded()) {
                // UI work is posted through runOnUiThread because this loop runs on a
                // BackgroundExecutor thread.
                activity.runOnUiThread(() -> {
                    showAdNow(activity, callback);
                });
                break;
            } else if (i == loopCount - 1) {
                Logger.error("waitAndShow appOpen i = " + i);
                if (InterstitialAdManager.getInstance().isLoaded()) {
                    activity.runOnUiThread(() -> {
                        showInterstitialFallback(activity, callback);
                    });
                } else {
                    activity.runOnUiThread(() -> {
                        invokeCallback(callback);
                    });
                }
            }
        }
    }

    private static void invokeCallback(AdCompletionCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    public boolean isLoaded() {
        return appOpenAd != null;
    }

    /**
     * Starts one asynchronous load and returns at once; the callback later either stores the ad
     * and clears isLoading, or clears both on failure so a later call can retry.
     */
    public void loadAd() {
        Logger.verbose("load appOpen Admob: " + isLoaded() + " " + isLoading + " false " + SettingsStore.getInstance().isPremiumUser());
        if (isLoaded() || isLoading || SettingsStore.getInstance().isPremiumUser()) {
            return;
        }

        isLoading = true;
        appOpenAd = null;

        AdRequest adRequest = new AdRequest.Builder().build();

        AppOpenAd.load(BaseApplication.getInstance(), AdUnitIds.getAppOpenAdUnitId(), adRequest,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Each paid event is reported with the ad's response info under the
                        // APP_OPEN network type.
                        ad.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                AdRevenueTracker.trackAdImpression(adValue, ad.getResponseInfo(), AppsFlyerAdNetworkEventType.APP_OPEN.name());
                            }
                        });
                        Logger.debug("appOpen Admob was loaded.");
                        isLoading = false;
                        loadedTime = System.currentTimeMillis();
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Logger.error("appOpen Admob: " + loadAdError.getMessage());
                        isLoading = false;
                        appOpenAd = null;
                    }
                });
    }

    /**
     * The callback is run on each path: immediately when premium, already showing or not loaded,
     * by LevelPlay when delegated, and otherwise from the full-screen dismiss or failure callback.
     */
    public void showAd(Activity activity, AdCompletionCallback callback) {
        Logger.debug("show appOpen Admob");
        if (SettingsStore.getInstance().isPremiumUser()) {
            Logger.debug("purchase = true. không show appOpen Admob");
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        if (isShowing) {
            // ensures only one appopen ad instance shows.
            Logger.debug("The appOpen Admob is already showing.");
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        // A ready LevelPlay interstitial takes priority over the app-open ad; the callback is
        // handed to it and this manager's state is left untouched.
        if (LevelPlayAdsHelper.isInterstitialReady(activity)) {
            LevelPlayAdsHelper.showInterstitial(activity, callback);
            return;
        }

        // With nothing loaded the caller is released at once and a load is started for the next
        // attempt.
        if (!isLoaded()) {
            Logger.debug("The appOpen Admob is not ready yet.");
            if (callback != null) {
                callback.onComplete();
            }
            loadAd();
            return;
        }

        // The content callback is attached per show so that it closes over this call's completion
        // callback.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                Logger.debug("appOpen Admob onAdDismissedFullScreenContent");
                // The ad must be cleared before loadAd, since loadAd returns early while isLoaded
                // is true.
                appOpenAd = null;
                isShowing = false;
                if (callback != null) {
                    callback.onComplete();
                }
                loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                Logger.debug("appOpen Admob onAdFailedToShowFullScreenContent " + adError.getMessage());
                appOpenAd = null;
                isShowing = false;
                if (callback != null)
                    callback.onComplete();
                loadAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                Logger.debug("appOpen Admob onAdShowedFullScreenContent");
                AdRevenueTracker.logAppsFlyerEvent("af_AOA_displayed");
            }
        });

        // Raised before show so that a second showAd during presentation is rejected.
        isShowing = true;
        appOpenAd.show(activity);
    }

    /**
     * Applies the same premium and already-showing guards as showAd, starts a load if none is
     * pending, then hands the polling to a background thread and returns without waiting.
     */
    public void waitAndShowAd(Activity activity, AdCompletionCallback callback, int loopCount) {
        Logger.debug("waitAndShow appOpen Admob");
        if (SettingsStore.getInstance().isPremiumUser()) {
            Logger.debug("purchase = true. không show appOpen Admob");
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        // ensures only one appopen ad instance shows.
        if (isShowing) {
            Logger.debug("The appOpen Admob is already showing.");
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        // loadAd checks these flags itself; repeating them here only skips its log line.
        if (!isLoading && !isLoaded()) {
            loadAd();
        }

        BackgroundExecutor.execute(() -> {
            waitAndShowLoop(loopCount, activity, callback);
        });
    }
}
