/*
 * Stand-in for the CSJ ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk), which no
 * registry serves: a plain placeholder written from its callers in this project.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

/** Loads ads for an activity. */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    /** Loads the slot's splash ad, then renders it; fails before init or without a code id. */
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        // Ignores the timeout and calls back at once; the SDK loads over the network and fails
        // when the timeout runs out.
        if (!TTAdSdk.ready) {
            listener.onSplashLoadFail(new CSJAdError(4001, "SDK not initialised"));
        } else if (TextUtils.isEmpty(adSlot.getCodeId())) {
            listener.onSplashLoadFail(new CSJAdError(4002, "code id is empty"));
        } else {
            CSJSplashAd ad = new CSJSplashAd(context);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        }
    }
}
