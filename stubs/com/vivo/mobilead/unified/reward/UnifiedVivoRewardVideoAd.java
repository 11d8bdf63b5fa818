/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead), which no registry serves: a plain placeholder
 * written from its callers in this project.
 */
package com.vivo.mobilead.unified.reward;

import android.content.Context;
import android.app.Activity;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** A reward video: showing plays it through, grants the reward and closes it. */
public class UnifiedVivoRewardVideoAd {
    private final AdParams adParams;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private boolean loaded;

    public UnifiedVivoRewardVideoAd(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        this.adParams = adParams;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        VivoAdError error = VivoAdManager.getInstance().loadError(adParams);
        if (error != null) {
            listener.onAdFailed(error);
            return;
        }
        loaded = true;
        if (mediaListener != null) {
            mediaListener.onVideoCached();
        }
        listener.onAdReady();
    }

    /**
     * Everything fires at once here; the SDK reports play, reward and close as the user watches
     * and then closes the video.
     */
    public void showAd(Activity activity) {
        if (loaded) {
            loaded = false;
            listener.onAdShow();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoCompletion();
            }
            listener.onRewardVerify();
            listener.onAdClose();
        }
    }

    /** The ad's price in RMB cents; the placeholder is not sold, so it is 0. */
    public int getPrice() {
        return 0;
    }
}
