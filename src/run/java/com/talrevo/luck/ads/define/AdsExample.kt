/*
 * Runs five adapter scenarios on one Robolectric activity through run. run wires AdEvents in,
 * starts a load or a bid with the given server extras, shows the ad, lets time pass and destroys
 * it, printing readiness before and after. The example ends by calling VivoNativeMediaListener's
 * callbacks directly and printing the log lines they wrote.
 */
package com.talrevo.luck.ads.define

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.anythink.core.api.ATBaseAdAdapter
import com.talrevo.luck.ads.define.gromore.AlexGromoreSplashAdapter
import com.talrevo.luck.ads.define.vivo.VivoInterstitialAdapter
import com.talrevo.luck.ads.define.vivo.VivoNativeMediaListener
import com.talrevo.luck.ads.define.vivo.VivoRewardVideoAdapter
import com.talrevo.luck.ads.define.vivo.VivoSplashAdapter
import com.vivo.mobilead.unified.base.VivoAdError
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * The ad adapters' example, not a test: it plays the mediation SDK's part for each adapter (server
 * extras, listeners, load or bid, show, destroy) and prints every callback.
 */
@RunWith(RobolectricTestRunner::class)
class AdsExample {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Every scenario shows into this one container, which is the activity's whole content.
     */
    private val container = FrameLayout(activity).also { activity.setContentView(it) }

    private fun run(title: String, adapter: ATBaseAdAdapter, bid: Boolean, extras: Map<String, Any>, show: () -> Unit) {
        println("== $title (${adapter.networkName} ${adapter.networkSDKVersion})")
        val events = AdEvents(print = true)
        // mLoadListener hears load outcomes. Only the four adapter types below also get events as
        // mImpressionListener, so another type's show callbacks would not be recorded.
        adapter.mLoadListener = events
        when (adapter) {
            is AlexGromoreSplashAdapter -> adapter.mImpressionListener = events
            is VivoSplashAdapter -> adapter.mImpressionListener = events
            is VivoInterstitialAdapter -> adapter.mImpressionListener = events
            is VivoRewardVideoAdapter -> adapter.mImpressionListener = events
        }
        // A bid also passes events as the bidding listener, so the bid result is recorded; local
        // extras are always empty.
        if (bid) adapter.startBiddingRequest(activity, extras, emptyMap(), events)
        else adapter.loadCustomNetworkAd(activity, extras, emptyMap())
        // idle runs the tasks already posted to the main looper, so callbacks the adapter posted
        // there arrive before isAdReady is read.
        shadowOf(Looper.getMainLooper()).idle()
        println("  ready: ${adapter.isAdReady}, placement ${adapter.networkPlacementId}")
        show()
        // Three seconds of main looper time let callbacks that the shown ad posts with a delay
        // arrive before destory.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        adapter.destory()
        println("  destroyed, ready: ${adapter.isAdReady}")
    }

    @Test
    fun example() {
        val gromore = AlexGromoreSplashAdapter()
        run("GroMore splash, load", gromore, false, mapOf("app_id" to "5001121", "slot_id" to "887382")) {
            gromore.show(activity, container)
        }
        val vivoSplash = VivoSplashAdapter()
        run("vivo splash, bid", vivoSplash, true, mapOf("app_id" to "105512", "unit_id" to "splash-1")) {
            vivoSplash.show(activity, container)
        }
        val picture = VivoInterstitialAdapter()
        // Only this scenario passes unit_type image; the other interstitial leaves it out and is
        // run as a bid.
        run("vivo picture interstitial, load", picture, false, mapOf("app_id" to "105512", "unit_id" to "inter-1", "unit_type" to "image")) {
            picture.show(activity)
        }
        val video = VivoInterstitialAdapter()
        run("vivo video interstitial, bid", video, true, mapOf("app_id" to "105512", "unit_id" to "inter-2")) {
            video.show(activity)
        }
        val reward = VivoRewardVideoAdapter()
        run("vivo reward video, load", reward, false, mapOf("app_id" to "105512", "unit_id" to "reward-1")) {
            reward.show(activity)
        }

        println("== vivo native video's events (logged by VivoNativeMediaListener)")
        // Clearing the log first leaves only the lines that the calls below write.
        ShadowLog.clear()
        val native = VivoNativeMediaListener()
        native.onVideoCached()
        native.onVideoStart()
        native.onVideoPause()
        native.onVideoPlay()
        native.onVideoError(VivoAdError(40100, "stream ended early"))
        native.onVideoCompletion()
        // Filters by the tag VivoNativeMediaListener writes under, so the lines print in call
        // order.
        ShadowLog.getLogsForTag("VivoNativeAdapter").forEach { println("  ${it.msg}") }
    }
}
