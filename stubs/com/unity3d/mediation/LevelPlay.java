// Stand-in for Unity LevelPlay (not served here): init succeeds on the main looper.
package com.unity3d.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class LevelPlay {
    private LevelPlay() {
    }

    public enum AdFormat {
        REWARDED, INTERSTITIAL, BANNER
    }

    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        // Always succeeds here; the real init can call onInitFailed.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitSuccess(new LevelPlayConfiguration()));
    }
}
