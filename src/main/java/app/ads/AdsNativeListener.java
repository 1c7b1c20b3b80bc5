package app.ads;

/**
 * Listener type taken by AdsNative.setAdsNativeListener, which keeps no listener.
 */
public interface AdsNativeListener {
}
