/*
 * Stand-in for the CSJ ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk), which no
 * registry serves: a plain placeholder written from its callers in this project.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

/** The mediation part of a request; the placeholder needs none of it. */
public class MediationAdSlot {
    public static class Builder {
        /**
         * Dropped here; the SDK uses this fallback request.
         */
        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
