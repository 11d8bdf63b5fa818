/*
 * Checks AlexGromoreSplashAdapter's load, show, bid and destroy paths. A single AdEvents instance
 * records every load, impression and bid callback as strings. Each test gets a fresh adapter wired
 * to events, and ids carries the app_id and slot_id that the adapter requires.
 */
package com.talrevo.luck.ads.define.gromore

import android.app.Activity
import android.os.Looper.getMainLooper
import android.widget.FrameLayout
import com.talrevo.luck.ads.define.AdEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AlexGromoreSplashAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = AdEvents()
    private val adapter = AlexGromoreSplashAdapter().also {
        it.mLoadListener = events
        it.mImpressionListener = events
    }
    private val ids = mapOf<String, Any>("app_id" to "5001121", "slot_id" to "887382")

    @Test
    fun loadsShowsAndDestroysASplash() {
        adapter.loadCustomNetworkAd(activity, ids, emptyMap())
        assertTrue(adapter.isAdReady)
        // With no image_width extra, the image width equals the screen width.
        assertEquals(activity.resources.displayMetrics.widthPixels, adapter.config.imageWidth)
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        adapter.show(activity, container)
        assertEquals(1, container.childCount)
        // Idling three seconds lets the shown splash run its course, so dismiss is recorded after
        // show.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(listOf("loaded", "show", "dismiss"), events.events)
        // networkPlacementId is the slot_id that was passed in, 887382.
        assertEquals("887382", adapter.networkPlacementId)
        adapter.destory()
        assertFalse(adapter.isAdReady)
    }

    @Test
    fun aBidLoadsAndTheExtrasSetTheImageSize() {
        // image_width comes from the server extras and image_height from the local extras. Both
        // are applied, giving 640 by 960.
        assertTrue(adapter.startBiddingRequest(activity, ids + ("image_width" to 640), mapOf("image_height" to 960), events))
        // The load succeeds before the bid is reported, and the won bid is priced 0.0 in RMB_CENT.
        assertEquals(listOf("loaded", "bid won: 0.0 RMB_CENT"), events.events)
        assertEquals(listOf(640, 960), listOf(adapter.config.imageWidth, adapter.config.imageHeight))
    }

    @Test
    fun aFailedLoadLosesTheBid() {
        AlexGromoreSplashAdapter().startBiddingRequest(activity, mapOf("app_id" to "5001121"), emptyMap(), events)
        // Without slot_id the load fails, and the bid is reported lost with that same message.
        assertEquals(listOf("bid lost: app_id or slot_id is empty!"), events.events)
    }

    @Test
    fun aNonActivityContextMissingIdsAndAFailedInitFailTheLoad() {
        // The three loads fail in turn: one for an application context, one for a missing slot_id,
        // and one for an app_id that is only a space. The space gets past the empty check and then
        // fails with "app id is empty".
        adapter.loadCustomNetworkAd(activity.application, ids, emptyMap())
        adapter.loadCustomNetworkAd(activity, mapOf("app_id" to "5001121"), emptyMap())
        adapter.loadCustomNetworkAd(activity, mapOf("app_id" to " ", "slot_id" to "887382"), emptyMap())
        assertEquals(
            listOf(
                "load error: Gromore: context must be activity",
                "load error: app_id or slot_id is empty!",
                "load error: app id is empty"
            ), events.events
        )
        assertFalse(adapter.isAdReady)
    }
}
