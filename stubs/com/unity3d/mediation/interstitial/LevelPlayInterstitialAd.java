// Stand-in for Unity LevelPlay (not served here): loads answer on the main looper without a creative; show reports displayed, then closed.
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.mediation.LevelPlayAdInfo;

public class LevelPlayInterstitialAd {
    private LevelPlayInterstitialAdListener listener;
    private volatile boolean ready;

    public LevelPlayInterstitialAd(String adUnitId) {
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener != null) listener.onAdLoaded(new LevelPlayAdInfo());
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Shows no screen; it reports displayed, then closed, even when no ad was loaded.
     */
    public void showAd(Activity activity) {
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onAdDisplayed(new LevelPlayAdInfo());
            listener.onAdClosed(new LevelPlayAdInfo());
        });
    }
}
