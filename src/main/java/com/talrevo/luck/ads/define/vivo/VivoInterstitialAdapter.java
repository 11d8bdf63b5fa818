/*
 * Adapts the vivo unified interstitial ad to the AnyThink custom interstitial adapter contract,
 * for both normal loads and client-side bidding. Both entry points copy app_id, unit_id and
 * unit_type from the server extras into fields, initialize the vivo SDK through LuckHelper, and
 * end in loadInterstitialAd. That method builds a fresh ad object whose listener reports to the
 * load listener, the impression listener and, when bidding, the bidding listener. unit_type
 * chooses between the image and video variants in both loading and showing. adLoaded tracks
 * whether the current ad object has become ready and not yet closed.
 */
package com.talrevo.luck.ads.define.vivo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.talrevo.luck.LuckHelper;
import com.talrevo.luck.listener.VivoInitCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import java.util.Map;

public class VivoInterstitialAdapter extends CustomInterstitialAdapter {

    public static final String TAG = VivoInterstitialAdapter.class.getSimpleName();
    public String appId;
    public String unitId;
    /**
     * Only the exact value "image" selects image loading and showing; null, empty or any other
     * value, such as "video", uses the video calls.
     */
    public String unitType;
    /**
     * Set true by onAdReady, and false when a new ad object is created or the ad closes; isAdReady
     * pairs it with a non-null interstitialAd.
     */
    public boolean adLoaded;
    public UnifiedVivoInterstitialAd interstitialAd;

    /**
     * Attached to every ad object built in loadInterstitialAd. onVideoPlay and onVideoStart both
     * forward a video-start event, while pause and cached are only logged.
     */
    public MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoPlay() {
            Log.d(TAG, "Interstitial video onVideoPlay");
            if (mImpressionListener != null) {
                mImpressionListener.onInterstitialAdVideoStart();
            }
        }

        @Override
        public void onVideoPause() {
            Log.d(TAG, "Interstitial video onVideoPause");
        }

        @Override
        public void onVideoStart() {
            Log.d(TAG, "Interstitial video onVideoStart");
            if (mImpressionListener != null) {
                mImpressionListener.onInterstitialAdVideoStart();
            }
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            if (mImpressionListener != null) {
                // The integer error code is turned into a string by concatenation, so code 40
                // becomes "40".
                mImpressionListener.onInterstitialAdVideoError("" + vivoAdError.getCode(), vivoAdError.getMsg());
            }
        }

        @Override
        public void onVideoCached() {
            Log.d(TAG, "Interstitial video onVideoCached");
        }

        @Override
        public void onVideoCompletion() {
            Log.d(TAG, "Interstitial video onVideoCompletion");
            if (mImpressionListener != null) {
                mImpressionListener.onInterstitialAdVideoEnd();
            }
        }

    };

    @Override
    public String getNetworkName() {
        return "vivo";
    }

    @Override
    public String getNetworkSDKVersion() {
        return "5.8.3.1";
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean isConsent, boolean nonPersonalizedAdStatus) {
        // Returns false for every consent call, and nothing from the consent is handed to the SDK.
        return false;
    }

    /**
     * 加载广告
     */
    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        Log.d(TAG, "loadCustomNetworkAd---");
        // Each key is read only if present, so a missing key keeps the field's earlier value. A
        // null value under a present key throws on toString and is caught here, which leaves the
        // later keys unread.
        try {
            if (serverExtra.containsKey("app_id")) {
                this.appId = serverExtra.get("app_id").toString();
            }
            if (serverExtra.containsKey("unit_id")) {
                this.unitId = serverExtra.get("unit_id").toString();
            }
            if (serverExtra.containsKey("unit_type")) {
                this.unitType = serverExtra.get("unit_type").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only unit_id is required here; an empty appId still goes on to SDK init.
        if (TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "vivo unitId is empty.");
            }
            return;
        }

        // Init gets no callback, and the load starts right away without waiting for init to
        // finish; the null bidding listener makes this a plain load.
        LuckHelper.INSTANCE.initVivoSdk(context.getApplicationContext(), appId, null);
        loadInterstitialAd(context, null);
    }

    /**
     * 销毁广告
     */
    @Override
    public void destory() {
        // Detaching the media listener and dropping the reference makes isAdReady false
        // afterwards; exceptions are swallowed so destruction never passes on a failure.
        try {
            if (interstitialAd != null) {
                interstitialAd.setMediaListener(null);
                interstitialAd = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return this.unitId;
    }

    /**
     * 判断广告是否准备好了
     */
    @Override
    public boolean isAdReady() {
        if (interstitialAd == null) {
            return false;
        }
        return adLoaded;
    }

    /**
     * 展示广告
     */
    @Override
    public void show(Activity activity) {
        // The ad type picks the show call and matches how the ad was loaded: an image ad uses
        // showAd, and any other type uses showVideoAd with the activity.
        if (interstitialAd != null && isAdReady()) {
            if (!TextUtils.isEmpty(unitType) && unitType.equals("image")) {
                interstitialAd.showAd();
            } else {
                interstitialAd.showVideoAd(activity);
            }
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener listener) {
        Log.d(TAG, "startBiddingRequest---");
        // Same extraction as loadCustomNetworkAd but with no unit_id check, so an empty id goes on
        // to the SDK.
        try {
            if (serverExtra.containsKey("app_id")) {
                this.appId = serverExtra.get("app_id").toString();
            }
            if (serverExtra.containsKey("unit_id")) {
                this.unitId = serverExtra.get("unit_id").toString();
            }
            if (serverExtra.containsKey("unit_type")) {
                this.unitType = serverExtra.get("unit_type").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike a plain load, bidding waits for init success before loading, and an init failure
        // answers the bid directly.
        LuckHelper.INSTANCE.initVivoSdk(context.getApplicationContext(), appId, new VivoInitCallback() {
            @Override
            public void onSuccess() {
                try {
                    loadBiddingAd(VivoInterstitialAdapter.this, context, listener);
                } catch (Throwable error) {
                    if (listener != null) {
                        listener.onC2SBiddingResultWithCache(ATBiddingResult.fail(error.getMessage()), null);
                    }
                }
            }

            @Override
            public void onFail(@Nullable String error) {
                if (listener != null) {
                    listener.onC2SBiddingResultWithCache(ATBiddingResult.fail(error), null);
                }
            }
        });
        // Returns true at once; the real outcome reaches the listener later.
        return true;
    }

    /**
     * Static bridge from the init callback to the instance load method.
     */
    public static void loadBiddingAd(VivoInterstitialAdapter adapter, Context context, ATBiddingListener listener) {
        adapter.loadInterstitialAd(context, listener);
    }

    /**
     * A null listener means a plain load; a non-null one also receives the bid result from
     * onAdReady or onAdFailed.
     */
    public final void loadInterstitialAd(Context context, ATBiddingListener listener) {
        UnifiedVivoInterstitialAdListener adListener = new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                adLoaded = true;
                Log.d(TAG, "Interstitial onAdReady");
                if (mLoadListener != null) {
                    // Load-listener calls are posted to the main thread, while the bidding
                    // listener below is called directly on the SDK's callback thread.
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mLoadListener.onAdCacheLoaded();
                        }
                    });
                }
                // A bid is answered with the ad's price, in RMB cents as the splash adapter sends it.
                if (listener != null) {
                    // If the ad reference has been cleared, for example by destory, the bid is
                    // answered with price 0.
                    double price = interstitialAd != null ? interstitialAd.getPrice() : 0;
                    listener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, "", null, ATAdConst.CURRENCY.RMB_CENT), null);
                }
            }

            @Override
            public void onAdShow() {
                if (mImpressionListener != null) {
                    mImpressionListener.onInterstitialAdShow();
                }
                Log.d(TAG, "Interstitial onAdShow");
            }

            @Override
            public void onAdFailed(final VivoAdError vivoAdError) {
                Log.e(TAG, "Interstitial onAdFailed, vivoAdError is: " + vivoAdError);
                // A load failure reaches the load listener and, when bidding, also fails the bid
                // with the same message.
                if (mLoadListener != null) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mLoadListener.onAdLoadError("" + vivoAdError.getCode(), vivoAdError.getMsg());
                        }
                    });
                }
                if (listener != null) {
                    listener.onC2SBiddingResultWithCache(ATBiddingResult.fail(vivoAdError.getMsg()), null);
                }
            }

            @Override
            public void onAdClick() {
                if (mImpressionListener != null) {
                    mImpressionListener.onInterstitialAdClicked();
                }
                Log.d(TAG, "Interstitial onAdClick");
            }

            @Override
            public void onAdClose() {
                // Clearing the flag on close keeps a shown ad from reporting ready again.
                adLoaded = false;
                Log.d(TAG, "Interstitial onAdClose");
                if (mImpressionListener != null) {
                    mImpressionListener.onInterstitialAdClose();
                }
            }

        };

        // The new ad object is not ready until its own onAdReady.
        adLoaded = false;
        // The context is cast to Activity, so callers must pass one; the ad params carry only the
        // unit id.
        interstitialAd = new UnifiedVivoInterstitialAd((Activity) context, new AdParams.Builder(this.unitId).build(), adListener);
        // 设置媒体侧进行视频操作的监听
        interstitialAd.setMediaListener(mediaListener);
        // Matches the branch in show: "image" loads with loadAd, and every other value loads with
        // loadVideoAd.
        if (!TextUtils.isEmpty(unitType) && unitType.equals("image")) {
            interstitialAd.loadAd();
        } else {
            interstitialAd.loadVideoAd();
        }
    }

}
