/*
 * Plugs vivo splash ads into AnyThink mediation as a custom splash adapter. Both the normal load
 * and the client-side bidding request read app_id and unit_id from serverExtra, initialise the
 * vivo SDK through LuckHelper and end in loadSplashAd. loadSplashAd builds a single vivo listener
 * that reports to the load listener, to the bidding listener when one was passed, and to the
 * impression listener while the ad is on screen. onAdReady stores the ad view in splashView, and
 * isAdReady and show depend on it; destory hides and drops that view and destroys the vivo ad
 * object.
 */
package com.talrevo.luck.ads.define.vivo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.talrevo.luck.LuckHelper;
import com.talrevo.luck.listener.VivoInitCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import java.util.Map;

/**
 * Vivo splash ad adapter for the AnyThink mediation.
 */
public class VivoSplashAdapter extends CustomSplashAdapter {
    public static final String LOG_TAG = "VivoSplashAdapter";
    /**
     * Empty by default, so a missing key leaves the value empty or as a previous load left it.
     */
    public String unitId = "";
    public String appId = "";
    public View splashView;
    public UnifiedVivoSplashAd splashAd;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localMap) {
        Log.e(LOG_TAG, "loadCustomNetworkAd---");
        // Exceptions while reading the extras, such as toString on a null value, are caught and
        // printed, and the fields keep what they held before.
        try {
            if (serverExtra.containsKey("app_id")) {
                appId = serverExtra.get("app_id").toString();
            }
            if (serverExtra.containsKey("unit_id")) {
                unitId = serverExtra.get("unit_id").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only this normal path rejects an empty unitId; the bidding path loads without that
        // check.
        if (TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "vivo unitId is empty.");
            }
            return;
        }

        // The init callback is null and loadSplashAd is called right after, so this path does not
        // wait for an init result.
        LuckHelper.INSTANCE.initVivoSdk(context.getApplicationContext(), appId, null);
        // Passing no bidding listener means the outcome goes only to mLoadListener.
        loadSplashAd(context, null);
    }

    @Override
    public boolean startBiddingRequest(final Context context, Map<String, Object> serverExtra, Map<String, Object> localMap, final ATBiddingListener biddingListener) {
        Log.e(LOG_TAG, "startBiddingRequest---");

        try {
            if (serverExtra.containsKey("app_id")) {
                appId = serverExtra.get("app_id").toString();
            }
            if (serverExtra.containsKey("unit_id")) {
                unitId = serverExtra.get("unit_id").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Here the load starts only from onSuccess, and an init failure turns into a failed bid
        // instead.
        LuckHelper.INSTANCE.initVivoSdk(context.getApplicationContext(), appId, new VivoInitCallback() {
            @Override
            public void onSuccess() {

                try {
                    // Any Throwable becomes a failed bid, for example a ClassCastException from
                    // the Activity cast in loadSplashAd when context is not an Activity.
                    loadFromBidding(VivoSplashAdapter.this, context, biddingListener);
                } catch (Throwable e) {
                    if (biddingListener != null) {
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(e.getMessage()), null);
                    }
                }

            }

            @Override
            public void onFail(@Nullable String errMsg) {

                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(errMsg), null);
                }

            }
        });

        // Returns true at once; the bid result arrives through biddingListener from the init and
        // ad callbacks.
        return true;
    }

    public static void loadFromBidding(VivoSplashAdapter adapter, final Context context, final ATBiddingListener biddingListener) {
        adapter.loadSplashAd(context, biddingListener);
    }

    public final void loadSplashAd(Context context, final ATBiddingListener biddingListener) {
        // One listener object serves the whole life of the ad, from load through display to
        // dismissal.
        UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdShow() {
                Log.i(LOG_TAG, "onAdShow==");
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdShow();
                }
            }

            @Override
            public void onAdClick() {
                Log.i(LOG_TAG, "onAdClick==");
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdClicked();
                }
            }

            @Override
            public void onAdSkip() {
                // Both skipping and running out of time are reported to mediation as a dismiss.
                Log.i(LOG_TAG, "onAdSkip==");
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdTimeOver() {
                Log.i(LOG_TAG, "onAdTimeOver==");
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.i(LOG_TAG, "onAdFailed==" + vivoAdError.getCode() + "  " + vivoAdError.getMsg());
                // A failure goes to the load listener and, during bidding, also to the bidding
                // listener as a failed bid.
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(vivoAdError.getMsg()), null);
                }
            }

            @Override
            public void onAdReady(View adView) {
                Log.i(LOG_TAG, "onAdReady==");
                // The ready view is kept until show places it in a container or destory drops it.
                splashView = adView;
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
                if (biddingListener != null) {
                    // The price stays 0 if splashAd is still null.
                    double price = 0;
                    if (splashAd != null) {
                        price = splashAd.getPrice();
                    }
                    // The price is reported in RMB cents, so a getPrice of 150 is read as 1.50
                    // yuan, with an empty token and no extra data.
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, "", null, ATAdConst.CURRENCY.RMB_CENT), null);
                }
            }
        };

        AdParams.Builder builder = new AdParams.Builder(unitId);
        // mFetchAdTimeout comes from the mediation base class and sets the vivo fetch timeout.
        builder.setFetchTimeout(mFetchAdTimeout);
        builder.setSplashOrientation(1);

        AdParams adParams = builder.build();
        // The cast requires an Activity context; a plain application context throws
        // ClassCastException.
        splashAd = new UnifiedVivoSplashAd((Activity) context, unifiedVivoSplashAdListener, adParams);

        splashAd.loadAd();
    }

    @Override
    public void destory() {
        // The view is hidden before the reference is dropped, so it no longer shows in whatever
        // container holds it.
        if (splashView != null) {
            splashView.setVisibility(View.GONE);
            splashView = null;
        }
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        // A fixed string reported to mediation, not read from the vivo SDK.
        return "5.8.3.1";
    }

    @Override
    public String getNetworkName() {
        return "vivo";
    }

    @Override
    public boolean isAdReady() {
        // Both the ad object and the ready view must be present; splashView is only set in
        // onAdReady.
        return splashAd != null && splashView != null;
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // Without a ready view this does nothing and leaves the container untouched.
        if (splashView != null) {
            viewGroup.setVisibility(View.VISIBLE);
            // The container is cleared first, so the splash view is its only child.
            viewGroup.removeAllViews();
            viewGroup.addView(splashView);
        }

    }
}
