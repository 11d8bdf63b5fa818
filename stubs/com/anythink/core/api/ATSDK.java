/*
 * Stand-in for the ad mediation SDK (com.anythink), which no registry serves: a plain placeholder
 * written from its callers in this project.
 */
package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;

/**
 * The SDK's entry point. It records whether the app has initialised it: ads load only after that.
 */
public final class ATSDK {
    private static boolean inited;

    private ATSDK() {
    }

    /** Initialises the SDK for the app; an empty app id or key leaves it uninitialised. */
    public static void init(Context context, String appId, String appKey) {
        inited = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
    }

    public static boolean isInited() {
        return inited;
    }

    /** Why an ad of the placement can't load now, or null when it can. */
    public static String loadError(String placementId) {
        if (!inited) {
            return "SDK not initialised";
        }
        return TextUtils.isEmpty(placementId) ? "placement id is empty" : null;
    }
}
