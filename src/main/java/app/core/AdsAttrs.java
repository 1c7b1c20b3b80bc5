/*
 * Re-exports the AdsBanner and AdsNative styleable arrays and their attribute indices as
 * constants. Each int is an index into its array, used to read one attribute from a TypedArray
 * obtained with that array.
 */
package app.core;

/**
 * The styleables of AdsBanner and AdsNative (values/attrs_ads.xml) under the names the views read.
 */
public abstract class AdsAttrs {
    /**
     * Passed to obtainStyledAttributes; bannerType through bannerAdUnitId then index into the
     * returned TypedArray.
     */
    public static final int[] bannerStyleable = R.styleable.AdsBanner;
    public static final int bannerType = R.styleable.AdsBanner_bannerType;
    public static final int bannerCollapsible = R.styleable.AdsBanner_bannerCollapsible;
    public static final int bannerAutoLoad = R.styleable.AdsBanner_bannerAutoLoad;
    public static final int bannerKeepLayout = R.styleable.AdsBanner_bannerKeepLayout;
    public static final int bannerAdUnitId = R.styleable.AdsBanner_bannerAdUnitId;

    public static final int[] nativeStyleable = R.styleable.AdsNative;
    public static final int nativeLayoutId = R.styleable.AdsNative_nativeLayoutId;
    public static final int nativeAutoLoad = R.styleable.AdsNative_nativeAutoLoad;
    public static final int nativeFillParent = R.styleable.AdsNative_nativeFillParent;
    public static final int nativeKeepLayout = R.styleable.AdsNative_nativeKeepLayout;
    public static final int nativeAdId = R.styleable.AdsNative_nativeAdId;
}
