/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead), which no registry serves: a plain placeholder
 * written from its callers in this project.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * A splash ad: its view is a solid placeholder that reports itself shown once it is on screen, and
 * its time over after SHOW_MILLIS.
 */
public class UnifiedVivoSplashAd {
    public static final long SHOW_MILLIS = 3000;

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams adParams;
    private boolean destroyed;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        this.activity = activity;
        this.listener = listener;
        this.adParams = adParams;
    }

    public void loadAd() {
        VivoAdError error = VivoAdManager.getInstance().loadError(adParams);
        if (error != null) {
            listener.onAdFailed(error);
            return;
        }
        View adView = new View(activity);
        adView.setBackgroundColor(0xFF8E24AA);
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                listener.onAdShow();
                // Time over always follows a fixed SHOW_MILLIS, and onAdSkip and onAdClick never
                // fire here, while the SDK sends them on a skip or a tap.
                view.postDelayed(() -> {
                    if (!destroyed) {
                        listener.onAdTimeOver();
                    }
                }, SHOW_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        listener.onAdReady(adView);
    }

    /** The ad's price in RMB cents; the placeholder is not sold, so it is 0. */
    public int getPrice() {
        return 0;
    }

    public void destroy() {
        destroyed = true;
    }
}
