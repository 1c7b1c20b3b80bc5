// Stand-in for Unity LevelPlay (not served here): banner sizes.
package com.unity3d.mediation;

import android.content.Context;

public final class LevelPlayAdSize {
    public static final LevelPlayAdSize MEDIUM_RECTANGLE = new LevelPlayAdSize();

    private LevelPlayAdSize() {
    }

    /**
     * Ignores the context and computes no adaptive size.
     */
    public static LevelPlayAdSize createAdaptiveAdSize(Context context) {
        return new LevelPlayAdSize();
    }
}
