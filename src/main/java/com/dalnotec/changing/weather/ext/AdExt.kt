/*
 * Folds a splash ad's load, show and end into one call with one completion callback.
 */
package com.dalnotec.changing.weather.ext

import android.app.Activity
import android.view.ViewGroup
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdListener

/**
 * Loads the splash ad of the placement, shows it in the container, and runs block when the ad has
 * ended or could not be had.
 */
fun showXNAd(container: ViewGroup, placementId: String, block: () -> Unit) {
    // A container whose context is not an Activity makes this cast throw.
    val activity = container.context as Activity
    // lateinit lets the listener refer to splashAd, which is set only once the constructor
    // returns.
    lateinit var splashAd: ATSplashAd
    splashAd = ATSplashAd(activity, placementId, object : ATSplashAdListener {
        override fun onAdLoaded() = splashAd.show(activity, container)

        override fun onNoAdError(error: String) = block()

        override fun onAdDismiss() = block()
    })
    splashAd.loadAd()
}
