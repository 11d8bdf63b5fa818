/*
 * Stand-in for the CSJ ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk), which no
 * registry serves: a plain placeholder written from its callers in this project.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** The SDK's entry point: ads load only once it has been initialised. */
public final class TTAdSdk {
    static boolean ready;
    private static final AdManager AD_MANAGER = new AdManager();

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /** Initialises the SDK for the app id; a blank app id fails. */
    public static void init(Context context, String appId, InitCallback callback) {
        if (appId == null || appId.trim().isEmpty()) {
            callback.fail(4000, "app id is empty");
            return;
        }
        ready = true;
        callback.success();
    }

    public static AdManager getAdManager() {
        return AD_MANAGER;
    }

    public static final class AdManager {
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative(context);
        }

        /**
         * A fixed string here, where the SDK returns its version number.
         */
        public String getSDKVersion() {
            return "stand-in";
        }
    }
}
