/*
 * Manages native ad views in two groups. Four single-screen views (onboard, language, permission,
 * home setting) are created lazily, cached in static fields and released by their destroy methods.
 * A rotating pool of list-item ads is filled by an AdLoader batch: startLoading keeps or empties
 * the pool and runs loadNativeAds in the background, and each loaded ad reaches
 * NativeAdAddListener, which wraps it and appends it to nativeAds. pollNativeAd hands pool ads out
 * in turn and starts a reload after a full rotation, and insertAdPlaceholders adds null slots to a
 * content list for these ads. Premium users get no loading, polling or slots.
 */
package app.ads2;

import app.config.AdsConfig;
import app.core.BaseApplication;
import app.core.DrawableResources;
import app.core.MbridgeLayouts;
import app.util.BackgroundExecutor;
import app.util.Dimens;
import app.util.Logger;
import app.util.SettingsStore;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appsflyer.AppsFlyerAdNetworkEventType;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.alnolor.base.ads.AdsNative;

import java.util.ArrayList;

public abstract class NativeAdManager {

    /**
     * Pool in hand-out order: the head is the next ad to poll, and polled ads move to the tail;
     * new loads are appended.
     */
    public static ArrayList<AdsNative> nativeAds = new ArrayList<AdsNative>();
    /**
     * Polls since the last startLoading; when it equals the pool size, a reload that keeps the
     * current ads is triggered.
     */
    private static int pollCount = 0;
    /**
     * Each screen view is created by its getter on first use and reset to null by its destroy
     * method, so the next getter call builds a fresh view.
     */
    private static AdsNative nativeHomeSettingUp = null;
    private static AdsNative nativeOnboard = null;
    private static AdsNative nativePermission = null;
    private static AdsNative nativeLanguage = null;

    public static void destroyLanguageNative() {
        // Destroying and then nulling means a later getter call never returns a destroyed view.
        if (nativeLanguage != null) {
            nativeLanguage.destroy();
            nativeLanguage = null;
        }
    }

    public static void destroyOnboardNative() {
        if (nativeOnboard != null) {
            nativeOnboard.destroy();
            nativeOnboard = null;
        }
    }

    public static void destroyPermissionNative() {
        if (nativePermission != null) {
            nativePermission.destroy();
            nativePermission = null;
        }
    }

    public static void destroyHomeSettingNative() {
        if (nativeHomeSettingUp != null) {
            nativeHomeSettingUp.destroy();
            nativeHomeSettingUp = null;
        }
    }

    public static void clearNativeAds() {
        // Each view is destroyed before the list is emptied, so no pooled ad stays alive after the
        // clear.
        for (AdsNative adsNative : nativeAds) {
            adsNative.destroy();
        }
        nativeAds.clear();
    }

    public static AdsNative getHomeSettingNative() {
        // Creates the view once; it loads now only when the config asks for preloading, otherwise
        // it is returned unloaded. Margins are 12 dp on each side and 6 dp at the bottom.
        if (nativeHomeSettingUp == null) {
            nativeHomeSettingUp = new AdsNative(
                    BaseApplication.getInstance(),
                    MbridgeLayouts.nativeCardLayout,
                    false
            );
            nativeHomeSettingUp.setKeepLayout(true);
            nativeHomeSettingUp.setTag("nativeHomeSettingUp");
            if (AdsConfig.getInstance().shouldPreloadHomeSettingNative())
                nativeHomeSettingUp.load();
            nativeHomeSettingUp.setBackgroundResource(DrawableResources.defaultIconId);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.leftMargin = Dimens.dpToPx(BaseApplication.getInstance(), 12);
            layoutParams.rightMargin = Dimens.dpToPx(BaseApplication.getInstance(), 12);
            layoutParams.bottomMargin = Dimens.dpToPx(BaseApplication.getInstance(), 6);
            nativeHomeSettingUp.setLayoutParams(layoutParams);
        }
        // A View can have only one parent, so it is detached from any earlier container before the
        // caller adds it to a new one.
        if (nativeHomeSettingUp.getParent() != null) {
            ViewGroup parent = (ViewGroup) nativeHomeSettingUp.getParent();
            parent.removeView(nativeHomeSettingUp);
        }

        return nativeHomeSettingUp;
    }

    public static AdsNative getLanguageNative() {
        if (nativeLanguage == null) {
            nativeLanguage = new AdsNative(
                    BaseApplication.getInstance(),
                    MbridgeLayouts.nativeCardLayout,
                    false
            );
            // Unlike the home setting view, this one gets its own ad unit ID before any load.
            nativeLanguage.setAdID("ca-app-pub-0000000000000000/0000000005");
            nativeLanguage.setKeepLayout(true);
            nativeLanguage.setTag("nativeLanguage");
            if (AdsConfig.getInstance().shouldPreloadLanguageNative()) {
                nativeLanguage.load();
            }
            nativeLanguage.setBackgroundResource(DrawableResources.defaultIconId);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.leftMargin = Dimens.dpToPx(BaseApplication.getInstance(), 12);
            layoutParams.rightMargin = Dimens.dpToPx(BaseApplication.getInstance(), 12);
            layoutParams.bottomMargin = Dimens.dpToPx(BaseApplication.getInstance(), 6);
            nativeLanguage.setLayoutParams(layoutParams);
        }
        if (nativeLanguage.getParent() != null) {
            ViewGroup parent = (ViewGroup) nativeLanguage.getParent();
            parent.removeView(nativeLanguage);
        }

        return nativeLanguage;
    }

    public static AdsNative getOnboardNative() {
        if (nativeOnboard == null) {
            nativeOnboard = new AdsNative(
                    BaseApplication.getInstance(),
                    MbridgeLayouts.nativeCardLayout,
                    false
            );
            // Like the language view, this one gets its own ad unit ID before the optional
            // preload.
            nativeOnboard.setAdID("ca-app-pub-0000000000000000/0000000006");
            nativeOnboard.setKeepLayout(true);
            nativeOnboard.setTag("nativeOnboard");
            if (AdsConfig.getInstance().shouldPreloadOnboardNative()) {
                nativeOnboard.load();
            }
            nativeOnboard.setBackgroundResource(DrawableResources.defaultIconId);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.leftMargin = Dimens.dpToPx(BaseApplication.getInstance(), 12);
            layoutParams.rightMargin = Dimens.dpToPx(BaseApplication.getInstance(), 12);
            layoutParams.bottomMargin = Dimens.dpToPx(BaseApplication.getInstance(), 6);
            nativeOnboard.setLayoutParams(layoutParams);
        }
        if (nativeOnboard.getParent() != null) {
            ViewGroup parent = (ViewGroup) nativeOnboard.getParent();
            parent.removeView(nativeOnboard);
        }

        return nativeOnboard;
    }

    public static AdsNative getPermissionNative() {
        if (nativePermission == null) {
            nativePermission = new AdsNative(
                    BaseApplication.getInstance(),
                    MbridgeLayouts.nativeCardLayout,
                    false
            );
            // No ad ID is set on this view here, as with the home setting view.
            nativePermission.setKeepLayout(true);
            nativePermission.setTag("nativePermission");
            if (AdsConfig.getInstance().shouldPreloadPermissionNative())
                nativePermission.load();
            nativePermission.setBackgroundResource(DrawableResources.defaultIconId);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.leftMargin = Dimens.dpToPx(BaseApplication.getInstance(), 12);
            layoutParams.rightMargin = Dimens.dpToPx(BaseApplication.getInstance(), 12);
            layoutParams.bottomMargin = Dimens.dpToPx(BaseApplication.getInstance(), 6);
            nativePermission.setLayoutParams(layoutParams);
        }
        if (nativePermission.getParent() != null) {
            ViewGroup parent = (ViewGroup) nativePermission.getParent();
            parent.removeView(nativePermission);
        }

        return nativePermission;
    }

    // Hands out the loaded ads in turn and reloads once every one has been used
    public synchronized static AdsNative pollNativeAd() {
        // Returns null for premium users and also when the pool is empty, so callers must handle
        // null.
        if (SettingsStore.getInstance().isPremiumUser()) {
            Logger.debug("getNativeAdsItem. BaseConstant.noAdsNative true");
            return null;
        }
        AdsNative nativeAd = null;

        if (nativeAds.size() > 0) {
            // Rotation example: pool [A, B, C] returns A and becomes [B, C, A] with pollCount 1;
            // the third poll makes pollCount 3, equal to the size, so startLoading(true) resets
            // the count and loads more ads behind A, B, C.
            nativeAd = nativeAds.get(0);
            // The same ad may still sit in a row shown earlier, so it is removed from there before
            // being handed out again.
            if (nativeAd.getParent() != null) {
                ViewGroup parent = (ViewGroup) nativeAd.getParent();
                parent.removeView(nativeAd);
            }

            nativeAds.remove(nativeAd);
            nativeAds.add(nativeAd);

            pollCount++;
            Logger.verbose("countTmp " + pollCount);
            // Equality, not greater-than: if loads grow the pool between polls, the reload waits
            // until the count catches up with the new size.
            if (pollCount == nativeAds.size()) {
                startLoading(true);
            }
        }

        if (nativeAd != null) {
            Logger.debug("getNativeAdsItem " + nativeAd.hashCode());
        }

        return nativeAd;
    }

    private static void loadNativeAds() {
        // Requests up to five ads in one loadAds call; each success arrives separately in
        // NativeAdAddListener, and a failure is only logged.
        AdLoader.Builder builder = new AdLoader.Builder(
                BaseApplication.getInstance(),
                AdUnitIds.getNativeAdUnitId()
        );
        builder.forNativeAd(new NativeAdAddListener());

        // Videos start muted, and the AdChoices icon is placed in the top-right corner.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new NativeAdFailedListener()).build();

        adLoader.loadAds(new AdRequest.Builder().build(), 5);
    }

    /**
     * keepAds false empties and destroys the pool; true keeps it. pollCount is reset before the
     * premium check, so premium users still get a reset count.
     */
    public static void startLoading(boolean keepAds) {
        Logger.debug("NativeManager load " + keepAds);
        if (!keepAds) {
            clearNativeAds();
        }

        // The count is reset even when the pool is kept, so the next reload needs a full rotation
        // of the current pool.
        pollCount = 0;

        if (SettingsStore.getInstance().isPremiumUser()) {
            Logger.debug("không load NativeManager list");
            return;
        }

        // The AdLoader is built and started on the background executor rather than on the calling
        // thread.
        BackgroundExecutor.execute(NativeAdManager::loadNativeAds);
    }

    public static void loadAdsNative() {
        Logger.debug("loadAdsNativeStart false " + SettingsStore.getInstance().isPremiumUser());
        // Premium users get none of the four screen views created or preloaded.
        if (SettingsStore.getInstance().isPremiumUser())
            return;

        // Onboard, Language, Permission, Setting
        if (SettingsStore.getInstance().isNativeOnboardEnabled())
            getOnboardNative();
        // Each getter creates and caches its view, loading it only if that view's preload setting
        // is on; views already created are just detached and kept.
        if (SettingsStore.getInstance().isNativeLanguageEnabled())
            getLanguageNative();
        if (SettingsStore.getInstance().isNativePermissionEnabled())
            getPermissionNative();
        if (SettingsStore.getInstance().isNativeHomeSettingEnabled())
            getHomeSettingNative();
    }

    // Inserts null entries into the list as slots for native ads
    public static void insertAdPlaceholders(ArrayList list, boolean isGrid, int spanCount) {
        Logger.verbose("processAdsList false " + SettingsStore.getInstance().isPremiumUser());
        if (SettingsStore.getInstance().isPremiumUser()) {
            Logger.debug("processAdsList bỏ qua");
            return;
        }

        if (list.isEmpty())
            return;

        // The configured start position counts from 1, so subtracting 1 gives the list index; in a
        // grid it is multiplied by spanCount so the slot starts a row, e.g. start 3 with span 2
        // gives index 4.
        int index = AdsConfig.getInstance().getNativeListStartPosition() - 1;
        if (isGrid)
            index *= spanCount;

        // A list shorter than the first index gets no slots; an index equal to the size is still
        // allowed, so a slot can be appended at the end.
        if (list.size() < index)
            return;

        try {
            Logger.debug("processAdsList " + list.get(0));

            // Example with start 3, interval 4 and items a to f: a null goes in at index 2, then
            // at index 6 before f, giving a b null c d e null f; index 10 is past size 8, so the
            // loop stops.
            while (index <= list.size()) {
                // An existing null at the index is kept rather than doubled, so running this again
                // with the same config on an already processed list adds no extra slots.
                if (index == list.size() || list.get(index) != null) {
                    list.add(index, null);
                }
                // The grid step adds 1 for the slot just inserted, so the next slot again falls at
                // the start of a row.
                index += isGrid
                        ? (AdsConfig.getInstance().getNativeListInterval() - 1) * spanCount + 1
                        : AdsConfig.getInstance().getNativeListInterval();
            }
        } catch (Exception e) {
            // Slots inserted before the exception stay in the list.
            Logger.logException("processAdsList", e);
        }
    }

    static class NativeAdAddListener implements NativeAd.OnNativeAdLoadedListener {
        @Override
        public void onNativeAdLoaded(NativeAd nativeAd) {
            // The paid-event listener is attached first, so revenue reaches AdRevenueTracker with
            // the NATIVE format even if wrapping below throws and the ad never enters the pool.
            nativeAd.setOnPaidEventListener(adValue -> AdRevenueTracker.trackAdImpression(
                    adValue,
                    nativeAd.getResponseInfo(),
                    AppsFlyerAdNetworkEventType.NATIVE.name()
            ));

            try {
                AdsNative adsNative = new AdsNative(BaseApplication.getInstance(), MbridgeLayouts.nativeListItemLayout, false);
                adsNative.setTag("nativeList");
                adsNative.setNativeAd(nativeAd);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.gravity = Gravity.CENTER_HORIZONTAL;
                adsNative.setLayoutParams(params);

                // Appended to the tail, behind ads already in rotation.
                nativeAds.add(adsNative);
                Logger.debug("onNativeAdLoaded ------- " + adsNative.hashCode());
            } catch (Exception e) {
                Logger.logException("onNativeAdLoaded", e);
            }
        }
    }

    static class NativeAdFailedListener extends AdListener {
        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            super.onAdFailedToLoad(error);
            // Only logs; the pool and pollCount are left as they were.
            Logger.error("native onAdFailedToLoad " + error.getCode() + " " + error.getMessage());
        }
    }

}
