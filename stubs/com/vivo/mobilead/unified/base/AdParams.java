/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead), which no registry serves: a plain placeholder
 * written from its callers in this project.
 */
package com.vivo.mobilead.unified.base;

/** What an ad request asks for. The placeholder loads at once, in any orientation. */
public final class AdParams {
    private final String positionId;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static final class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        /**
         * Dropped here, as is the orientation; the SDK bounds the load time with it.
         */
        public Builder setFetchTimeout(int fetchTimeout) {
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public AdParams build() {
            return new AdParams(positionId);
        }
    }
}
