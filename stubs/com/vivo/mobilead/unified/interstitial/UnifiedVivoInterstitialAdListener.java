/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead), which no registry serves: a plain placeholder
 * written from its callers in this project.
 */
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoInterstitialAdListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(VivoAdError vivoAdError);

    void onAdClick();

    void onAdClose();
}
