// Stand-in for Unity LevelPlay (not served here): init request.
package com.unity3d.mediation;

import java.util.List;

public final class LevelPlayInitRequest {
    public static final class Builder {
        /**
         * The app key is ignored here.
         */
        public Builder(String appKey) {
        }

        public Builder withLegacyAdFormats(List<LevelPlay.AdFormat> formats) {
            return this;
        }

        public LevelPlayInitRequest build() {
            return new LevelPlayInitRequest();
        }
    }
}
