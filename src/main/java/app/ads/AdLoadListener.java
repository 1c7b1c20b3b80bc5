/*
 * Listener interface with two no-argument notifications, onAdLoaded and onFinished.
 */
package app.ads;

public interface AdLoadListener {
    void onAdLoaded();
    void onFinished();
}
