/*
 * Stand-in for the ad mediation SDK (com.anythink), which no registry serves: a plain placeholder
 * written from its callers in this project.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATPlaceholder;
import com.anythink.core.api.ATSDK;

/** An interstitial ad of a placement: loaded, then shown once over an activity. */
public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean loaded;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        // In this stub, load reports to the listener before returning, whereas the SDK's load is
        // asynchronous and reports later.
        String error = ATSDK.loadError(placementId);
        loaded = error == null;
        if (error != null) {
            listener.onInterstitialAdLoadFail(error);
        } else {
            listener.onInterstitialAdLoaded();
        }
    }

    public void show(Activity activity) {
        if (loaded) {
            loaded = false;
            // This stub shows a placeholder and calls no listener method, unlike the SDK, which
            // reports show and close to its listener.
            ATPlaceholder.show((ViewGroup) activity.findViewById(android.R.id.content), 0xFFFB8C00, () -> { });
        }
    }
}
