// Stand-in for Unity LevelPlay (not served here): a banner view whose load answers on the main looper without a creative.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;

public class LevelPlayBannerAdView extends FrameLayout {
    private LevelPlayBannerAdViewListener listener;

    public LevelPlayBannerAdView(Context context, String adUnitId) {
        super(context);
    }

    public void setAdSize(LevelPlayAdSize adSize) {
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports a load without fetching anything; setAdSize is ignored and nothing is
     * displayed.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoaded(new LevelPlayAdInfo());
        });
    }

    public void destroy() {
        listener = null;
    }
}
