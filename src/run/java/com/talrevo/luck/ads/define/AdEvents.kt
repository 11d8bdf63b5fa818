/*
 * Records an adapter's callbacks as short labels in arrival order, so a run can print or inspect
 * them. One instance can be the load, bidding and impression listener at once. Splash,
 * interstitial and reward callbacks with the same meaning share a label, such as show, click or
 * close.
 */
package com.talrevo.luck.ads.define

import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingResult
import com.anythink.core.api.ATCustomLoadListener
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener

/**
 * Hears an adapter's callbacks where the mediation SDK would, and keeps them in order (printing
 * each one where print is set).
 */
class AdEvents(private val print: Boolean = false) : ATCustomLoadListener, ATBiddingListener,
    CustomSplashEventListener, CustomInterstitialEventListener, CustomRewardedVideoEventListener {

    /**
     * Grows by one label per callback, and nothing here clears it, so one AdEvents fits one
     * adapter run.
     */
    val events = mutableListOf<String>()
    /**
     * The last bidding result heard, null until onC2SBiddingResultWithCache runs; a later result
     * replaces it.
     */
    var bid: ATBiddingResult? = null

    private fun on(event: String) {
        events += event
        if (print) println("  $event")
    }

    override fun onAdCacheLoaded() = on("loaded")
    override fun onAdLoadError(errorCode: String, errorMsg: String) = on("load error: $errorMsg")
    override fun onC2SBiddingResultWithCache(result: ATBiddingResult, cache: Any?) {
        bid = result
        // A winning bid is labelled with its price and currency, for example bid won: 1.5 USD, and
        // a losing one with its error message.
        on(if (result.isSuccess) "bid won: ${result.price} ${result.currency}" else "bid lost: ${result.errorMsg}")
    }

    override fun onSplashAdShow() = on("show")
    override fun onSplashAdClicked() = on("click")
    override fun onSplashAdDismiss() = on("dismiss")

    override fun onInterstitialAdShow() = on("show")
    override fun onInterstitialAdClicked() = on("click")
    override fun onInterstitialAdClose() = on("close")
    override fun onInterstitialAdVideoStart() = on("video start")
    override fun onInterstitialAdVideoEnd() = on("video end")
    override fun onInterstitialAdVideoError(errorCode: String, errorMsg: String) = on("video error: $errorMsg")

    override fun onRewardedVideoAdPlayStart() = on("play start")
    override fun onRewardedVideoAdPlayEnd() = on("play end")
    override fun onRewardedVideoAdPlayFailed(errorCode: String, errorMsg: String) = on("play failed: $errorMsg")
    override fun onRewardedVideoAdClosed() = on("close")
    override fun onRewardedVideoAdPlayClicked() = on("click")
    override fun onReward() = on("reward")
}
