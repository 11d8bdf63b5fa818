/*
 * Covers the vivo splash, interstitial and reward-video adapters, plus VivoNativeMediaListener.
 * splash, interstitial and reward each build a new adapter wired to the shared AdEvents. As a
 * result, a test's events list holds every callback from every adapter it made, in order. idle
 * runs pending main-looper tasks. The interstitial and reward tests call it after load, before
 * they check readiness or show. The splash test idles three seconds so the shown ad closes.
 */
package com.talrevo.luck.ads.define.vivo

import android.app.Activity
import android.os.Looper.getMainLooper
import android.widget.FrameLayout
import com.anythink.core.api.ATAdConst
import com.talrevo.luck.ads.define.AdEvents
import com.vivo.mobilead.unified.base.VivoAdError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VivoAdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = AdEvents()
    /**
     * ids carries app_id and unit_id. The tests force failures by dropping unit_id.
     */
    private val ids = mapOf<String, Any>("app_id" to "105512", "unit_id" to "u-1")

    private fun idle() = shadowOf(getMainLooper()).idle()

    private fun splash() = VivoSplashAdapter().also {
        it.mLoadListener = events
        it.mImpressionListener = events
    }

    private fun interstitial() = VivoInterstitialAdapter().also {
        it.mLoadListener = events
        it.mImpressionListener = events
    }

    private fun reward() = VivoRewardVideoAdapter().also {
        it.mLoadListener = events
        it.mImpressionListener = events
    }

    @Test
    fun splashLoadsShowsAndDestroys() {
        val adapter = splash()
        adapter.loadCustomNetworkAd(activity, ids, emptyMap())
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        adapter.show(activity, container)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The splash reports loaded when it loads, show once it is placed in the container, and
        // dismiss after three seconds.
        assertEquals(listOf("loaded", "show", "dismiss"), events.events)
        adapter.destory()
        assertFalse(adapter.isAdReady)
    }

    @Test
    fun aSplashBidIsWonInRmbCentsOrLost() {
        assertTrue(splash().startBiddingRequest(activity, ids, emptyMap(), events))
        // events.bid holds the last bid result, so it can be read after the call returns.
        assertEquals(ATAdConst.CURRENCY.RMB_CENT, events.bid!!.currency)
        assertEquals(0.0, events.bid!!.price, 0.0)

        // Without unit_id, the splash reports a load error and then a lost bid, both reading
        // "position id is empty". These come after the first bid's two events in the shared list.
        splash().startBiddingRequest(activity, mapOf("app_id" to "105512"), emptyMap(), events)
        assertFalse(events.bid!!.isSuccess)
        assertEquals(listOf("loaded", "bid won: 0.0 RMB_CENT", "load error: position id is empty", "bid lost: position id is empty"), events.events)
    }

    @Test
    fun interstitialAndRewardBidsAreWonOrLost() {
        reward().startBiddingRequest(activity, ids, emptyMap(), events)
        reward().startBiddingRequest(activity, mapOf("app_id" to "105512"), emptyMap(), events)
        interstitial().startBiddingRequest(activity, mapOf("app_id" to "105512"), emptyMap(), events)
        // idle lets the bid results through before filtering. Only the reward with full ids wins,
        // and the two calls missing unit_id lose.
        idle()
        assertEquals(
            listOf("bid won: 0.0 RMB_CENT", "bid lost: position id is empty", "bid lost: position id is empty"),
            events.events.filter { it.startsWith("bid") }
        )
    }

    @Test
    fun anEmptyUnitIdFailsTheLoadAtOnce() {
        // An empty unit_id and a missing one both fail during load with the same message, and no
        // idle is needed for either.
        splash().loadCustomNetworkAd(activity, mapOf("app_id" to "105512", "unit_id" to ""), emptyMap())
        interstitial().loadCustomNetworkAd(activity, mapOf("app_id" to "105512"), emptyMap())
        assertEquals(listOf("load error: vivo unitId is empty.", "load error: vivo unitId is empty."), events.events)
    }

    @Test
    fun anInterstitialIsAPictureOrAVideoByUnitType() {
        val picture = interstitial()
        // unit_type "image" gives a picture interstitial, which reports loaded, show and close
        // with no video events.
        picture.loadCustomNetworkAd(activity, ids + ("unit_type" to "image"), emptyMap())
        idle()
        // show uses the ad up, so isAdReady is false afterwards.
        picture.show(activity)
        assertEquals(listOf("loaded", "show", "close"), events.events)
        assertFalse(picture.isAdReady)

        events.events.clear()
        val video = interstitial()
        // Without unit_type the interstitial plays as a video. The bid wins first, then loaded,
        // and show adds video start and video end before close.
        video.startBiddingRequest(activity, ids, emptyMap(), events)
        idle()
        assertTrue(video.isAdReady)
        video.show(activity)
        assertEquals(listOf("bid won: 0.0 RMB_CENT", "loaded", "show", "video start", "video end", "close"), events.events)
        assertFalse(video.isAdReady)
        video.destory()
        assertFalse(video.isAdReady)
    }

    @Test
    fun aRewardVideoPlaysThroughRewardsAndCloses() {
        val adapter = reward()
        adapter.loadCustomNetworkAd(activity, ids, emptyMap())
        idle()
        adapter.show(activity)
        // play start is expected twice before play end, followed by reward and close, in that
        // order.
        assertEquals(listOf("loaded", "play start", "play start", "play end", "reward", "close"), events.events)
        assertFalse(adapter.isAdReady)

        // Loading again after show makes the same adapter ready again, and destory clears that.
        adapter.loadCustomNetworkAd(activity, ids, emptyMap())
        idle()
        assertTrue(adapter.isAdReady)
        adapter.destory()
        assertFalse(adapter.isAdReady)
    }

    @Test
    fun theRewardAdapterChecksUnitIdBeforeAppId() {
        // With both ids missing the unitId message is reported, and with only unit_id present the
        // app_id message is. So unit_id is checked first.
        reward().loadCustomNetworkAd(activity, emptyMap(), emptyMap())
        reward().loadCustomNetworkAd(activity, mapOf("unit_id" to "u-1"), emptyMap())
        assertEquals(listOf("load error: vivo unitId is empty.", "load error: vivo app_id is empty."), events.events)
    }

    @Test
    fun theNativeMediaListenerLogsEachVideoEvent() {
        ShadowLog.clear()
        val listener = VivoNativeMediaListener()
        listener.onVideoStart()
        // Each callback logs under the tag VivoNativeAdapter, and the error line ends with the
        // VivoAdError message.
        listener.onVideoError(VivoAdError(40100, "stream ended early"))
        listener.onVideoCompletion()
        assertEquals(
            listOf("Native video onVideoStart", "Native video onVideoError: stream ended early", "Native video onVideoCompletion"),
            ShadowLog.getLogsForTag("VivoNativeAdapter").map { it.msg }
        )
    }
}
