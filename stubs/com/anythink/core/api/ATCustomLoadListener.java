/*
 * Stand-in for the ad mediation SDK (com.anythink), which no registry serves: a plain placeholder
 * written from its callers in this project.
 */
package com.anythink.core.api;

/** Hears whether a custom adapter's load succeeded. */
public interface ATCustomLoadListener {
    void onAdCacheLoaded();

    void onAdLoadError(String errorCode, String errorMsg);
}
