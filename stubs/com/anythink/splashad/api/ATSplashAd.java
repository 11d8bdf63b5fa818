/*
 * Stand-in for the ad mediation SDK (com.anythink), which no registry serves: a plain placeholder
 * written from its callers in this project.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATPlaceholder;
import com.anythink.core.api.ATSDK;

/** A splash ad of a placement: loaded, then shown once in a container. */
public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean loaded;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Answers at once on the calling thread, while the SDK loads over the network and calls back
     * later.
     */
    public void loadAd() {
        String error = ATSDK.loadError(placementId);
        if (error != null) {
            listener.onNoAdError(error);
            return;
        }
        loaded = true;
        listener.onAdLoaded();
    }

    public void show(Activity activity, ViewGroup container) {
        if (loaded) {
            loaded = false;
            ATPlaceholder.show(container, 0xFF43A047, listener::onAdDismiss);
        }
    }
}
