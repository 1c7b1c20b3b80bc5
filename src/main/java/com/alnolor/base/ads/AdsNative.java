/*
 * Shows a Google Mobile Ads native ad inside a FrameLayout: it inflates a layout, finds the ad
 * views by id and binds a loaded NativeAd to them. Both constructors set the layout and inflate
 * it, and inflation loads right away when autoLoad is true. load() runs one request at a time,
 * guarded by loading, and its callback passes the ad to setNativeAd. setNativeAd fills the
 * headline, call to action, store or advertiser, rating, icon and body views and registers them
 * with the NativeAdView. destroy() releases the ad and resets the flags, and keepLayout decides
 * whether the inflated views are removed.
 */
package com.alnolor.base.ads;

import app.ads.AdsNativeListener;
import app.ads2.AdRevenueTracker;
import app.ads2.AdUnitIds;
import app.core.AdsAttrs;
import app.core.BaseApplication;
import app.core.R;
import app.util.PrivacyPolicy;
import app.util.Logger;
import app.util.SettingsStore;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerAdNetworkEventType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdsNative extends FrameLayout {
    /**
     * This layout must contain a NativeAdView with id native_ad_view or load() does nothing.
     * setNativeAd uses its headline and button views without null checks.
     */
    private int layoutId;

    public TextView headlineView;
    public TextView bodyView;
    private Button callToActionView;
    private ImageView iconView;
    private TextView storeView;
    private RatingBar ratingBar;
    private MediaView mediaView;
    private NativeAdView nativeAdView;
    private NativeAd nativeAd;
    /**
     * True from a successful load until the next load() or destroy().
     */
    public boolean adLoaded = false;
    private boolean loading = false;
    /**
     * Makes the inflated view fill both dimensions and asks for portrait media.
     */
    private boolean fillParent = false;
    /**
     * When true, destroy() and the premium check in load() leave the inflated views in place.
     */
    private boolean keepLayout = false;
    /**
     * Replaces the default native unit only when PrivacyPolicy.isFunGameUrlEnabled() is true and
     * this value is non-empty.
     */
    private String adId = "";

    /**
     * The autoLoad field is declared further down, but its initializer runs before this body, so
     * the value set here is kept; fillParent and keepLayout stay false because no attributes are
     * read.
     */
    public AdsNative(Context context, int layoutId, boolean autoLoad) {
        super(context);
        this.layoutId = layoutId;
        this.autoLoad = autoLoad;
        inflateLayout();
    }


    /**
     * layoutId gets its default before setAttributes, so the default layout stays when the
     * attribute is absent.
     */
    public AdsNative(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutId = R.layout.layout_native;
        setAttributes(attrs);
        inflateLayout();
    }

    /**
     * setNativeAd uses this to decide whether the secondary text is registered as the store view.
     */
    private boolean isStoreOnly(NativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();

        // Chỉ coi là store nếu store có giá trị và advertiser không có
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser);
    }

    private boolean autoLoad = true;

    /**
     * The view stays INVISIBLE until setNativeAd shows it, so its space is kept but blank.
     * Optional views missing from the layout are left null.
     */
    private void inflateLayout() {
        setVisibility(INVISIBLE);
        removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (fillParent) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating without a parent and then adding with params means the params built above set
        // the size, not the layout root's own attributes.
        View view = inflater.inflate(layoutId, null);
        nativeAdView = view.findViewById(R.id.native_ad_view);

        headlineView = view.findViewById(R.id.primary);
        storeView = view.findViewById(R.id.secondary);
        bodyView = view.findViewById(R.id.body);
        ratingBar = view.findViewById(R.id.rating_bar);
        if (ratingBar != null) ratingBar.setEnabled(false);
        callToActionView = view.findViewById(R.id.button);
        iconView = view.findViewById(R.id.icon);
        mediaView = view.findViewById(R.id.mediaView);
        addView(view, params);
        if (autoLoad) {
            load();
        }
    }

    /**
     * Each field changes only when its attribute is present, and a null AttributeSet keeps all
     * defaults.
     */
    private void setAttributes(AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AdsAttrs.nativeStyleable);
        if (typedArray.hasValue(AdsAttrs.nativeLayoutId)) {
            layoutId = typedArray.getResourceId(AdsAttrs.nativeLayoutId, R.layout.layout_native);
        }
        if (typedArray.hasValue(AdsAttrs.nativeAutoLoad)) {
            autoLoad = typedArray.getBoolean(AdsAttrs.nativeAutoLoad, true);
        }
        if (typedArray.hasValue(AdsAttrs.nativeFillParent)) {
            fillParent = typedArray.getBoolean(AdsAttrs.nativeFillParent, false);
        }
        if (typedArray.hasValue(AdsAttrs.nativeKeepLayout)) {
            keepLayout = typedArray.getBoolean(AdsAttrs.nativeKeepLayout, false);
        }
        if (typedArray.hasValue(AdsAttrs.nativeAdId)) {
            adId = typedArray.getString(AdsAttrs.nativeAdId);
        }
        typedArray.recycle();
    }

    public void setAdID(String adId) {
        this.adId = adId;
    }

    public void setKeepLayout(boolean keepLayout) {
        this.keepLayout = keepLayout;
    }

    /**
     * Clearing loading also makes a late onNativeAdLoaded destroy its ad instead of binding it.
     */
    public void destroy() {
        Logger.debug("adsNative admob destroy " + getTag() + " " + this);
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        adLoaded = false;
        loading = false;
        if (!keepLayout) {
            removeAllViews();
        }
    }

    public void setAdsNativeListener(AdsNativeListener listener) {
    }


    public void load() {
        Logger.verbose("load native Admob false " + SettingsStore.getInstance().isPremiumUser() + " " + getTag());
        // For premium users a load becomes a teardown, unless keepLayout asks to keep the views.
        if (SettingsStore.getInstance().isPremiumUser()) {
            if (!keepLayout) {
                destroy();
            }
            return;
        }

        if (nativeAdView == null) return;
        // Only one request runs at a time. loading is cleared on success, failure and destroy().
        if (loading) return;
        loading = true;
        adLoaded = false;

        // The default unit is used unless adId overrides it under the privacy-policy flag.
        String adUnitId = AdUnitIds.getNativeAdUnitId();
        if (PrivacyPolicy.isFunGameUrlEnabled()&&!TextUtils.isEmpty(adId)) {
            adUnitId = adId;
        }
        Logger.warning("adsNative: " + getTag() + " adID: " + adUnitId);
        AdLoader.Builder builder = new AdLoader.Builder(BaseApplication.getInstance(),
                adUnitId);
        // fillParent asks for portrait media, otherwise for any aspect ratio.
        AdLoader adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            // OnLoadedListener implementation.
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Logger.debug("adsNative admob onNativeAdLoaded " + getTag());
                // destroy() ended the request: the late ad is released, not bound to dropped views.
                if (!loading) {
                    nativeAd.destroy();
                    return;
                }
                // Each paid event is reported with this ad's response info, tagged as native.
                nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        AdRevenueTracker.trackAdImpression(adValue, nativeAd.getResponseInfo(), AppsFlyerAdNetworkEventType.NATIVE.name());
                    }
                });
                setNativeAd(nativeAd);
                adLoaded = true;
                loading = false;
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // A failure only clears loading, so a later load() can try again; no retry is
                // scheduled here, and any view already bound stays shown.
                Logger.error("adsNative admob onAdFailedToLoad " + adError);
                loading = false;
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().setMediaAspectRatio(fillParent ? NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT : NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY).build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Public, so an ad loaded elsewhere can be bound. The previous ad is destroyed before it is
     * replaced. The asset views are registered before nativeAdView.setNativeAd at the end, as the
     * SDK requires, so it can track them.
     */
    public void setNativeAd(NativeAd nativeAd) {
        setVisibility(VISIBLE);
        if (this.nativeAd != null)
            this.nativeAd.destroy();
        this.nativeAd = nativeAd;
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();
        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setHeadlineView(headlineView);
        nativeAdView.setMediaView(mediaView);

        if (storeView != null)
            storeView.setVisibility(View.VISIBLE);


        // The secondary text shows the store when only a store is given. It shows the advertiser
        // when one is present, and registers it as the advertiser view. Otherwise it is empty. For
        // example, store set with an empty advertiser shows the store, and both set shows the
        // advertiser.
        if (isStoreOnly(nativeAd)) {
            nativeAdView.setStoreView(storeView);
        } else if (!TextUtils.isEmpty(advertiser)) {
            store = advertiser;
            nativeAdView.setAdvertiserView(storeView);
        } else store = "";

        headlineView.setText(headline);
        callToActionView.setText(cta);

        // Set the secondary view to be the star rating if available.
        if (starRating != null && starRating > 0.0) {
            // A positive rating hides the secondary text and shows the bar; a null or zero rating
            // takes the else branch, which shows the text and hides the bar.
            if (storeView != null)
                storeView.setVisibility(View.GONE);

            if (ratingBar != null) {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(starRating.floatValue());
            }
            nativeAdView.setStarRatingView(ratingBar);
        } else {
            if (storeView != null) {
                storeView.setText(store);
                storeView.setVisibility(View.VISIBLE);
            }

            if (ratingBar != null)
                ratingBar.setVisibility(View.GONE);
        }

        // A missing icon hides the icon view so no blank image space is left.
        if (iconView != null) {
            if (icon != null) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(icon.getDrawable());
            } else {
                iconView.setVisibility(View.GONE);
            }
        }

        // The body is registered only when the layout has a body view.
        if (bodyView != null) {
            bodyView.setText(body);
            nativeAdView.setBodyView(bodyView);
        }
        nativeAdView.setNativeAd(nativeAd);
    }
}
