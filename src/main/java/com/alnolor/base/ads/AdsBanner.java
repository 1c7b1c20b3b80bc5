/*
 * Shows a Google Mobile Ads banner (an AdView) inside a FrameLayout, set up from XML attributes
 * and skipped for premium users. The constructor reads the attributes first and then runs
 * checkAndLoad. checkAndLoad either loads here or, when LevelPlayAdsHelper.showBanner returns
 * true, sets loadPending, which makes load() return at once. load() builds the AdView once and
 * sizes it by bannerType. In collapsible mode it also sends collapsible requests on a timer run by
 * reloadRunnable and stores the last collapsible show time in SettingsStore. The host is expected
 * to call pause(), resume() and destroy(); in collapsible mode pause destroys the view and resume
 * rebuilds it.
 */
package com.alnolor.base.ads;

import app.ads.AdLoadListener;
import app.ads.LevelPlayAdsHelper;
import app.ads2.AdRevenueTracker;
import app.ads2.AdUnitIds;
import app.config.AdsConfig;
import app.core.AdsAttrs;
import app.util.Dimens;
import app.util.Logger;
import app.util.PrivacyPolicy;
import app.util.SettingsStore;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerAdNetworkEventType;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.UUID;

public class AdsBanner extends FrameLayout {
    private AdView adView;
    /**
     * Any value other than 1 or 2 falls to the default branch in load() and gets the adaptive size
     * from getAdSize().
     */
    private int bannerType = 0;    // 0: adaptive banner, 1: medium rectangle, 2: large banner
    /**
     * When true and AdsConfig has ads enabled, load() sends collapsible requests with periodic
     * reloads, and pause()/resume() destroy and rebuild the view instead of pausing it.
     */
    private boolean collapsible = true;
    private boolean autoLoad = true;
    /**
     * When true, checkAndLoad loads this view without asking LevelPlayAdsHelper, and destroy()
     * leaves the helper's banner in place.
     */
    private boolean keepLayout = false;
    /**
     * Replaces the default banner unit only when PrivacyPolicy.isFunGameUrlEnabled() is true and
     * this value is non-empty.
     */
    private String adUnitId = "";
    /**
     * While set, every load() call returns immediately, including calls from resume() and
     * reloadRunnable.
     */
    private boolean loadPending = false;
    private AdLoadListener listener;


    /**
     * setAttributes must run before checkAndLoad, because keepLayout, bannerType and autoLoad
     * decide which path it takes.
     */
    public AdsBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setAttributes(attrs);

        checkAndLoad();
    }

    private void checkAndLoad() {
        if (SettingsStore.getInstance().isPremiumUser()) return;
        // showBanner is passed whether this is a medium rectangle; keepLayout or a false result
        // leads to loading here, and a true result marks the load pending.
        if (keepLayout || !LevelPlayAdsHelper.showBanner(this, bannerType == 1)) {
            if (autoLoad) {
                load();
            }
        } else {
            loadPending = true;
        }
    }


    /**
     * The width in dp is the view width, or the display width before layout when getWidth() is 0,
     * divided by density; 1080 px at density 2.75 gives (int) 392.7 = 392 dp.
     */
    private AdSize getAdSize() {
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = getWidth();
        if (adWidthPixels == 0.0f) {
            adWidthPixels = outMetrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                getContext(), (int) (adWidthPixels / density));
    }

    /**
     * Each field changes only when its attribute is present, and a null AttributeSet keeps all
     * defaults.
     */
    private void setAttributes(AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AdsAttrs.bannerStyleable);
        if (typedArray.hasValue(AdsAttrs.bannerType)) {
            bannerType = typedArray.getInt(AdsAttrs.bannerType, 0);
        }
        if (typedArray.hasValue(AdsAttrs.bannerCollapsible)) {
            collapsible = typedArray.getBoolean(AdsAttrs.bannerCollapsible, true);
        }
        if (typedArray.hasValue(AdsAttrs.bannerAutoLoad)) {
            autoLoad = typedArray.getBoolean(AdsAttrs.bannerAutoLoad, true);
        }
        if (typedArray.hasValue(AdsAttrs.bannerKeepLayout)) {
            keepLayout = typedArray.getBoolean(AdsAttrs.bannerKeepLayout, false);
        }
        if (typedArray.hasValue(AdsAttrs.bannerAdUnitId)) {
            adUnitId = typedArray.getString(AdsAttrs.bannerAdUnitId);
        }
        typedArray.recycle();
    }

    /**
     * Cancels any queued reloadRunnable so load() cannot run after teardown; the next load()
     * builds a fresh AdView because adView is now null.
     */
    public void destroy() {
        if (adView != null) {
            adView.pause();
            adView.destroy();
            adView = null;
        }
        if (!keepLayout) {
            LevelPlayAdsHelper.destroyBanner();
        }
        removeCallbacks(reloadRunnable);
        removeAllViews();
    }


    /**
     * Time of the last load() call that passed the throttle; pause() resets it to 0 so the next
     * call always passes.
     */
    private long lastLoadTime = 0;

    /**
     * Posted by load() in collapsible mode. It is removed before each repost and in destroy(), so
     * at most one is queued.
     */
    private final Runnable reloadRunnable = new Runnable() {
        public void run() {
            Logger.verbose("runnableReload " + getContext());
            load();
        }
    };

    public void load() {
        if (loadPending) return;
        // Throttle: a call 1500 ms after the last accepted one returns here, and onFinished still
        // fires so the listener is not left waiting.
        if (System.currentTimeMillis() - lastLoadTime <=2000){
            if (listener!=null){
                listener.onFinished();
            }
            return;
        }
        lastLoadTime = System.currentTimeMillis();

        boolean init = false;
        Logger.verbose("adsBanner load false " + SettingsStore.getInstance().isPremiumUser());
        // A premium user gets any existing banner torn down instead of a new request.
        if (SettingsStore.getInstance().isPremiumUser()) {
            destroy();
            if (listener!=null){
                listener.onFinished();
            }
            return;
        }

        // The AdView is built and added only once; later calls reuse it and only send new
        // requests.
        if (adView == null) {
            init = true;
            adView = new AdView(getContext());
            switch (bannerType) {
                case 1:
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    break;
                case 2:
                    adView.setAdSize(AdSize.LARGE_BANNER);
                    break;
                default:
                    adView.setAdSize(getAdSize());
                    break;
            }

            if (PrivacyPolicy.isFunGameUrlEnabled()&&!TextUtils.isEmpty(adUnitId)){
                adView.setAdUnitId(adUnitId);
            } else {
                adView.setAdUnitId(AdUnitIds.getBannerAdUnitId());
            }

            Logger.warning("adsBanner adID " + adView.getAdUnitId());

            // Each paid event is reported with the banner's response info, and is skipped if
            // destroy() has already cleared adView.
            adView.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(@NonNull AdValue adValue) {
                    if (adView != null)
                        AdRevenueTracker.trackAdImpression(adValue, adView.getResponseInfo(), AppsFlyerAdNetworkEventType.BANNER.name());
                }
            });

            // Both failure and success end a load from the listener's side; onAdImpression and
            // onAdOpened only call the base class.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Logger.error("adsBanner onAdFailedToLoad " + loadAdError);

                    if (listener!=null){
                        listener.onFinished();
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Logger.debug("adsBanner onAdLoaded");

                    if (listener!=null){
                        listener.onAdLoaded();
                    }
                }
            });
            // The height is the chosen AdSize height converted from dp to pixels, so the frame
            // reserves room for the ad; the width matches the parent and the ad is centered.
            removeAllViews();
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    Dimens.dpToPx(getContext(), adView.getAdSize().getHeight()));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            addView(adView, layoutParams);
        }
        if (collapsible && AdsConfig.getInstance().isAdsEnabled()) {
            long delay = 1000L * AdsConfig.getInstance().getCollapsibleInterval();
            // On a fresh AdView whose cooldown has not passed, a plain request goes out and the
            // next reload waits only for the remaining cooldown. With a 60 s interval and a last
            // show 45 s ago, delay = 60000 − 45000 = 15000 ms; a zero or negative result resets it
            // to the full interval.
            if (init && !SettingsStore.getInstance().shouldShowCollapsible()) {
                delay -= System.currentTimeMillis() - SettingsStore.getInstance().getCollapsibleLastShowTime();
                Logger.info("init true, chưa đủ thời gian show collapsible. điều chỉnh time delay "+delay);
                if (delay<=0) {
                    delay = 1000L * AdsConfig.getInstance().getCollapsibleInterval();
                }
                adView.loadAd(new AdRequest.Builder().build());
            } else {
                if (init) {
                    Logger.info("init = true + đã đủ thời gian collapsInterval, show collapsible");
                }else Logger.info("init = false, show collapsible");
                // The request carries the collapsible extras with a new random request id, and the
                // show time is stored so the cooldown starts again.
                Bundle extras = new Bundle();
                extras.putString("collapsible", "bottom");
                extras.putString("collapsible_request_id", UUID.randomUUID().toString());

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                adView.loadAd(adRequest);
                SettingsStore.getInstance().setCollapsibleLastShowTime(System.currentTimeMillis());
            }
            // An interval of 0 turns off the periodic reload.
            if (AdsConfig.getInstance().getCollapsibleInterval()!=0) {
                Logger.debug("adsBanner delay load " + delay);
                removeCallbacks(reloadRunnable);
                postDelayed(reloadRunnable, delay);
            }
        } else {
            // Outside collapsible mode only the first build sends a request, so later load() calls
            // on an existing view request nothing.
            if (init)
                adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public void pause() {
        Logger.debug("adsBanner pause " + getContext());
        // In collapsible mode, pause tears the AdView down and resume builds a new one through
        // load(); the throttle is cleared so that build is not turned away.
        if (collapsible && AdsConfig.getInstance().isAdsEnabled()) {
            destroy();
            lastLoadTime = 0;
        } else if (adView != null) {
            adView.pause();
        }
    }

    /**
     * Only collapsible mode reloads here; otherwise the existing AdView is resumed.
     */
    public void resume() {
        Logger.debug("adsBanner resume " + getContext());
        if (collapsible && AdsConfig.getInstance().isAdsEnabled()) {
            load();
        } else if (adView != null) {
            adView.resume();
        }
    }

    public void setAdsBannerListener(AdLoadListener adLoadListener) {
        listener = adLoadListener;
    }
}
