/*
 * Loads and shows an interstitial in one call on the fixed tool_interstitial placement. A failed
 * load is only logged, and the caller hears of neither outcome.
 */
package com.talrevo.luck.ext

import android.app.Activity
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.talrevo.base.ybuts.LogUtils

/** The interstitial placement of the tool screens. */
private const val INTERSTITIAL_PLACEMENT = "tool_interstitial"

/**
 * Loads an interstitial and shows it on the activity once it has loaded.
 */
fun showInterstitial(activity: Activity) {
    val interstitial = ATInterstitial(activity, INTERSTITIAL_PLACEMENT)
    interstitial.setAdListener(object : ATInterstitialListener {
        // The listener holds interstitial and activity until the load ends.
        override fun onInterstitialAdLoaded() = interstitial.show(activity)

        override fun onInterstitialAdLoadFail(error: String) = LogUtils.e("interstitial not loaded: $error")
    })
    interstitial.load()
}
