/*
 * Stand-in for the ad mediation SDK (com.anythink), which no registry serves: a plain placeholder
 * written from its callers in this project.
 */
package com.anythink.splashad.api;

public interface ATSplashAdListener {
    void onAdLoaded();

    void onNoAdError(String error);

    void onAdDismiss();
}
