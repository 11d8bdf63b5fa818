/*
 * Stand-in for the ad mediation SDK (com.anythink), which no registry serves: a plain placeholder
 * written from its callers in this project.
 */
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * The blank ad that every load delivers: a solid view over its parent, shown for SHOW_MILLIS.
 */
public final class ATPlaceholder {
    public static final long SHOW_MILLIS = 3000;

    private ATPlaceholder() {
    }

    /** Shows the placeholder in parent; when its time is up, removes it and runs onClose. */
    public static void show(ViewGroup parent, int color, Runnable onClose) {
        View ad = new View(parent.getContext());
        ad.setBackgroundColor(color);
        parent.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            parent.removeView(ad);
            onClose.run();
        }, SHOW_MILLIS);
    }
}
