/*
 * Stand-in for the ad mediation SDK (com.anythink), which no registry serves: a plain placeholder
 * written from its callers in this project.
 */
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * The base of the custom adapters that the SDK loads. The SDK sets the listeners and the fetch
 * timeout, then loads or bids, shows and destroys.
 */
public abstract class ATBaseAdAdapter {
    public ATCustomLoadListener mLoadListener;
    public int mFetchAdTimeout = 5000;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    /** Starts a bid; false where the adapter doesn't bid. */
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        return false;
    }

    public abstract boolean isAdReady();

    public abstract void destory();

    public abstract String getNetworkName();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public Map<String, Object> getNetworkInfoMap() {
        return null;
    }

    public boolean setUserDataConsent(Context context, boolean isConsent, boolean nonPersonalizedAdStatus) {
        return false;
    }

    public void notifyATLoadFail(String errorCode, String errorMsg) {
        if (mLoadListener != null) {
            mLoadListener.onAdLoadError(errorCode, errorMsg);
        }
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
