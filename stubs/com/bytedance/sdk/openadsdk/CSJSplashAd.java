/*
 * Stand-in for the CSJ ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk), which no
 * registry serves: a plain placeholder written from its callers in this project.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.Map;

/**
 * A loaded splash ad: a solid view that reports itself shown once it is on screen, and closed when
 * its count-down of SHOW_MILLIS is over.
 */
public class CSJSplashAd {
    public static final long SHOW_MILLIS = 3000;
    /** The close type of a count-down that ran out. */
    public static final int CLOSE_COUNT_DOWN_OVER = 2;

    private final View splashView;
    private final MediationManager mediationManager = new MediationManager();
    private SplashAdListener listener;
    private boolean destroyed;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        /**
         * Never called here, as the view takes no clicks; the SDK calls it on a tap.
         */
        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    /** The mediation side of the ad: whether it can still be shown, and its teardown. */
    public final class MediationManager {
        public boolean isReady() {
            return !destroyed;
        }

        public void destroy() {
            destroyed = true;
        }
    }

    CSJSplashAd(Context context) {
        splashView = new View(context);
        splashView.setBackgroundColor(0xFF1E88E5);
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (listener != null) {
                    listener.onSplashAdShow(CSJSplashAd.this);
                }
                // Only the count-down close type is ever sent here; the SDK also reports a skip
                // when the user taps its skip button.
                view.postDelayed(() -> {
                    if (listener != null && !destroyed) {
                        listener.onSplashAdClose(CSJSplashAd.this, CLOSE_COUNT_DOWN_OVER);
                    }
                }, SHOW_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return splashView;
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    /** The ad's extras: its price in RMB cents, 0 since the placeholder is not sold. */
    public Map<String, Object> getMediaExtraInfo() {
        return Collections.singletonMap("price", 0);
    }
}
