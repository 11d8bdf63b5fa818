/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead), which no registry serves: a plain placeholder
 * written from its callers in this project.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * An interstitial: a picture (loadAd, showAd) or a video (loadVideoAd, showVideoAd). Showing plays
 * it through and closes it; a kind that was not loaded does not show.
 */
public class UnifiedVivoInterstitialAd {
    private final AdParams adParams;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private boolean pictureLoaded;
    private boolean videoLoaded;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        this.adParams = adParams;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        pictureLoaded = load();
    }

    public void loadVideoAd() {
        videoLoaded = load();
        if (videoLoaded && mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    private boolean load() {
        VivoAdError error = VivoAdManager.getInstance().loadError(adParams);
        if (error != null) {
            listener.onAdFailed(error);
            return false;
        }
        listener.onAdReady();
        return true;
    }

    /**
     * Show and close fire back to back here, and onAdClick never does; the SDK closes only when
     * the user does and reports taps.
     */
    public void showAd() {
        if (pictureLoaded) {
            pictureLoaded = false;
            listener.onAdShow();
            listener.onAdClose();
        }
    }

    public void showVideoAd(Activity activity) {
        if (videoLoaded) {
            videoLoaded = false;
            listener.onAdShow();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoCompletion();
            }
            listener.onAdClose();
        }
    }

    /** The ad's price in RMB cents; the placeholder is not sold, so it is 0. */
    public int getPrice() {
        return 0;
    }
}
