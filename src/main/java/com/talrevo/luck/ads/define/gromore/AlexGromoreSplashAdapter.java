/*
 * Adapts a splash ad from the Bytedance open ad SDK's mediation layer to the AnyThink custom
 * splash adapter contract. A load or a client-side bid first validates app_id and slot_id from the
 * server extras and builds a GromoreConfig. It then initializes the SDK through
 * GromoreInitManager, and only inside its success callback builds the ad slot and requests the
 * splash ad. The loaded CSJSplashAd is kept in splashAd, which isAdReady, show and destory then
 * read. When startBiddingRequest has stored a bidding listener, the same load answers the bid with
 * the ad's price, or with a failure through the overridden notifyATLoadFail.
 */
package com.talrevo.luck.ads.define.gromore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.talrevo.base.ybuts.LogUtils;

import java.util.Map;

import luck.ads.gromore.mediation.support.config.GromoreConfig;
import luck.ads.gromore.mediation.support.config.GromoreInitManager;

public class AlexGromoreSplashAdapter extends CustomSplashAdapter {

    /**
     * Read from the server extras by initAndVerifyRequestParams and assigned before the empty
     * check, so a failed validation can still leave a value here.
     */
    public String slotId;
    /**
     * Built only after both ids pass validation, and read by onSuccess for the splash request info
     * and image size. loadCustomNetworkAd validates before init, so this is set by the time
     * onSuccess runs.
     */
    public GromoreConfig config;
    public Map<String, Object> networkInfoMap;
    /**
     * Null until onSplashLoadSuccess; the ready check, show and destroy all depend on it.
     */
    public CSJSplashAd splashAd;
    /**
     * Set only by startBiddingRequest; when null, a load acts as a plain request and no bid result
     * is sent.
     */
    public ATBiddingListener biddingListener;


    @Override
    public void destory() {
        // Releases the mediation manager of the loaded ad; with no loaded ad there is nothing to
        // release.
        if (splashAd != null && splashAd.getMediationManager() != null) {
            splashAd.getMediationManager().destroy();
        }
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return networkInfoMap;
    }

    @Override
    public String getNetworkName() {
        return GromoreInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return GromoreInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public boolean isAdReady() {
        // Ready needs both a loaded ad and the mediation manager reporting it ready; before any
        // successful load splashAd is null and this returns false.
        return splashAd != null && splashAd.getMediationManager().isReady();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // An Activity is required because createAdNative later receives this context cast to
        // Activity.
        if (!(context instanceof Activity)) {
            notifyATLoadFail("", "Gromore: context must be activity");
            return;
        }
        // Validation runs before init so that config and slotId are set when onSuccess builds the
        // slot; a failure here also fails any pending bid through the overridden notifyATLoadFail.
        if (!initAndVerifyRequestParams(context, serverExtra, localExtra)) {
            notifyATLoadFail("", "app_id or slot_id is empty!");
            return;
        }
        GromoreInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onFail(String msg) {
                notifyATLoadFail("", msg);
            }
            @Override
            public void onSuccess() {
                AdSlot.Builder slotBuilder = new AdSlot.Builder().setCodeId(slotId);
                MediationAdSlot.Builder mediationAdSlotBuilder = new MediationAdSlot.Builder();

                // The mediation request info from config is attached only when present; otherwise
                // the slot is built without it.
                MediationSplashRequestInfo info = config.splashRequestInfo;
                if (info != null) {
                    mediationAdSlotBuilder.setMediationSplashRequestInfo(info);
                }

                MediationAdSlot mediationAdSlot = mediationAdSlotBuilder.build();
                AdSlot adSlot = slotBuilder.setImageAcceptedSize(config.imageWidth, config.imageHeight).setMediationAdSlot(mediationAdSlot).build();
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative((Activity) context);
                // mFetchAdTimeout, from the base adapter, bounds how long the SDK waits for the
                // splash ad.
                mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                    @Override
                    public void onSplashLoadSuccess(CSJSplashAd ad) {
                        // Storing the ad before notifying makes isAdReady true by the time the
                        // load listener reacts to onAdCacheLoaded.
                        splashAd = ad;
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded();
                        }
                        // A bid is answered with the ad's price, which the SDK gives in RMB cents.
                        if (biddingListener != null) {
                            // A Number price such as 150 is sent as 150.0; a missing or
                            // non-numeric value is sent as 0.
                            Object price = ad.getMediaExtraInfo().get("price");
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price instanceof Number ? ((Number) price).doubleValue() : 0, "", null, ATAdConst.CURRENCY.RMB_CENT), null);
                        }
                    }

                    // Render outcomes are not reported; readiness rests on the load callback
                    // alone.
                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd ad) {

                    }

                    @Override
                    public void onSplashLoadFail(com.bytedance.sdk.openadsdk.CSJAdError csjAdError) {
                        // Goes through the overridden notifyATLoadFail, so a failed load also
                        // fails the bid.
                        notifyATLoadFail("", csjAdError.getMsg());
                    }

                    @Override
                    public void onSplashRenderFail(CSJSplashAd ad, com.bytedance.sdk.openadsdk.CSJAdError csjAdError) {

                    }
                }, mFetchAdTimeout);
            }
        });


    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // Without a ready ad there is nothing to show, and the call returns silently.
        if (!isAdReady()) {
            return;
        }
        // The listener is set before the view is attached so the show callback reaches
        // mImpressionListener.
        splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdShow();
                }
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdClicked();
                }
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }
        });
        View splashView = splashAd.getSplashView();
        if (splashView != null) {
            // A View can have only one parent, so the splash view is detached from any earlier
            // container before being added here; addView would otherwise throw.
            ViewParent parent = splashView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(splashView);
            }
            container.addView(splashView);
        }
    }

    /** Every failure of a load also loses the bid that started it. */
    @Override
    public void notifyATLoadFail(String errorCode, String errorMsg) {
        // The base notification runs first, then the bid failure carries the same message.
        super.notifyATLoadFail(errorCode, errorMsg);
        if (biddingListener != null) {
            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(errorMsg), null);
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {

        LogUtils.e("AlexGromoreSplashAdapter=startBiddingRequest");

        // Bidding runs the same load path as a normal request, whose load or failure answers the
        // bid, and always reports the request as started.
        this.biddingListener = biddingListener;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    /**
     * Returns false when app_id or slot_id is missing or empty; for example, app_id "x" with no
     * slot_id fails and config is left as it was. Local extras are applied to the config right
     * after it is built from the server extras.
     */
    public final boolean initAndVerifyRequestParams(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        LogUtils.e("AlexGromoreSplashAdapter=initAndVerifyRequestParams");
        String appId = ATInitMediation.getStringFromMap(serverExtra, "app_id");

        LogUtils.e("AlexGromoreSplashAdapter=initAndVerifyRequestParams" + appId);
        slotId = ATInitMediation.getStringFromMap(serverExtra, "slot_id");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)) {
            return false;
        }
        config = new GromoreConfig(context, serverExtra);
        config.applyLocalExtra(localExtra);
        return true;
    }



}
