/*
 * Adapts the vivo unified reward video ad to the AnyThink custom reward video adapter contract,
 * for plain loads and client-side bidding. Both paths read unit_id and app_id from the server
 * extras, initialize the vivo SDK through LuckHelper, and end in loadRewardVideoAd. That method
 * creates a new ad object whose listener reports loading to the load listener, playback and reward
 * to the impression listener, and the price or failure to a bidding listener when one is given.
 * The mediaListener field adds video progress events, and adLoaded together with rewardVideoAd
 * decides readiness for show.
 */
package com.talrevo.luck.ads.define.vivo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.talrevo.luck.LuckHelper;
import com.talrevo.luck.listener.VivoInitCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.Map;

public class VivoRewardVideoAdapter extends CustomRewardVideoAdapter {

    public static final String TAG = VivoRewardVideoAdapter.class.getSimpleName();
    // 广告实体
    public UnifiedVivoRewardVideoAd rewardVideoAd;
    /**
     * Both ids are cast from the server extras rather than converted with toString.
     */
    public String unitId;
    public String appId;
    /**
     * True only between the current ad object's onAdReady and its onAdClose; reset to false
     * whenever a new ad object is created.
     */
    public boolean adLoaded;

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
        return false;
    }

    /**
     * 加载广告
     */
    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        Log.d(TAG, "loadCustomNetworkAd---");
        // The presence of the key is checked, not its content, so an empty string passes. unit_id
        // is checked before app_id, so when both are absent the unit_id error is the one reported.
        if (!serverExtra.containsKey("unit_id")) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "vivo unitId is empty.");
            }
            return;
        }
        unitId = (String) serverExtra.get("unit_id");

        if (!serverExtra.containsKey("app_id")) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "vivo app_id is empty.");
            }
            return;
        }
        appId = (String) serverExtra.get("app_id");

        // Init gets no callback and the load starts immediately; the null bidding listener marks
        // this as a plain load.
        LuckHelper.INSTANCE.initVivoSdk(context.getApplicationContext(), appId, null);
        loadRewardVideoAd(context, null);
    }

    /**
     * 销毁广告
     */
    @Override
    public void destory() {
        // Removing the media listener and the reference makes isAdReady false; exceptions are
        // swallowed.
        try {
            if (rewardVideoAd != null) {
                rewardVideoAd.setMediaListener(null);
                rewardVideoAd = null;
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
        if (rewardVideoAd == null) {
            return false;
        }
        return adLoaded;
    }

    /**
     * 展示广告
     */
    @Override
    public void show(Activity activity) {
        // Showing needs the activity; when the ad is not ready the call does nothing.
        if (rewardVideoAd != null && isAdReady()) {
            rewardVideoAd.showAd(activity);
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener listener) {
        Log.d(TAG, "startBiddingRequest---");
        // Unlike loadCustomNetworkAd, no key is checked here; a missing key leaves the field null,
        // and that null goes on to SDK init and the ad params.
        appId = (String) serverExtra.get("app_id");
        unitId = (String) serverExtra.get("unit_id");

        // The load waits for init success; an init failure answers the bid directly with the
        // message given, which may be null.
        LuckHelper.INSTANCE.initVivoSdk(context.getApplicationContext(), appId, new VivoInitCallback() {
            @Override
            public void onSuccess() {
                try {
                    loadBiddingAd(VivoRewardVideoAdapter.this, context, listener);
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
        // Returns true at once; the bid result arrives later through the listener.
        return true;
    }

    /**
     * Static bridge from the init callback to the instance load method.
     */
    public static void loadBiddingAd(VivoRewardVideoAdapter adapter, Context context, ATBiddingListener listener) {
        adapter.loadRewardVideoAd(context, listener);
    }

    /**
     * A null listener means a plain load; a non-null one also receives the bid outcome from
     * onAdReady or onAdFailed.
     */
    public final void loadRewardVideoAd(Context context, ATBiddingListener listener) {
        UnifiedVivoRewardVideoAdListener adListener = new UnifiedVivoRewardVideoAdListener() {
            /**
             * 广告展示
             */
            @Override
            public void onAdShow() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayStart();
                }
                Log.d(TAG, "RewardVideoAd onAdShow");
            }

            /**
             * 广告加载出错
             */
            @Override
            public void onAdFailed(final VivoAdError vivoAdError) {
                // Load-listener calls are posted to the main thread, while the bidding listener is
                // called directly on the SDK's callback thread.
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
                Log.e(TAG, "RewardVideoAd onAdFailed, vivoAdError is: " + vivoAdError);
            }

            /**
             * 广告加载成功
             */
            @Override
            public void onAdReady() {
                adLoaded = true;
                Log.d(TAG, "RewardVideoAd onAdReady");
                if (mLoadListener != null) {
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
                    double price = rewardVideoAd != null ? rewardVideoAd.getPrice() : 0;
                    listener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, "", null, ATAdConst.CURRENCY.RMB_CENT), null);
                }
            }

            /**
             * 广告点击
             */
            @Override
            public void onAdClick() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayClicked();
                }
                Log.d(TAG, "RewardVideoAd onAdClick");
            }

            /**
             * 广告关闭
             */
            @Override
            public void onAdClose() {
                // Clearing the flag on close keeps a shown ad from reporting ready again.
                adLoaded = false;
                Log.d(TAG, "RewardVideoAd onAdClose");
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdClosed();
                }
            }

            /**
             * 奖励发放
             */
            @Override
            public void onRewardVerify() {
                // Only this callback grants the reward; video completion in mediaListener reports
                // play end but no reward.
                if (mImpressionListener != null) {
                    mImpressionListener.onReward();
                }
                Log.d(TAG, "RewardVideoAd onRewardVerify");
            }
        };

        // The new ad object is not ready until its own onAdReady.
        adLoaded = false;
        // Takes the context as given, with no Activity cast; the params carry only the unit id.
        rewardVideoAd = new UnifiedVivoRewardVideoAd(context, new AdParams.Builder(unitId).build(), adListener);
        //播放视频过程中的进度情况监听
        rewardVideoAd.setMediaListener(mediaListener);
        rewardVideoAd.loadAd();
    }

    /**
     * Shared by every ad object this adapter creates. Play and start map to play-start, error to
     * play-failed and completion to play-end, while pause and cached are only logged.
     */
    public final MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoPlay() {
            Log.d(TAG, "RewardVideoAd video onVideoPlay");
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayStart();
            }
        }

        @Override
        public void onVideoPause() {
            Log.d(TAG, "RewardVideoAd video onVideoPause");
        }

        @Override
        public void onVideoStart() {
            Log.d(TAG, "RewardVideoAd video onVideoStart");
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayStart();
            }
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.d(TAG, "RewardVideoAd video onVideoError ：" + vivoAdError.getMsg());
            if (mImpressionListener != null) {
                // The integer code becomes a string by concatenation, so code 40 becomes "40".
                mImpressionListener.onRewardedVideoAdPlayFailed("" + vivoAdError.getCode(), vivoAdError.getMsg());
            }
        }

        @Override
        public void onVideoCompletion() {
            Log.d(TAG, "RewardVideoAd video onVideoCompletion");
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayEnd();
            }
        }

        @Override
        public void onVideoCached() {
            Log.d(TAG, "RewardVideoAd video onVideoCached");
        }

    };
}
