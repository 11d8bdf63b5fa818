/*
 * Opens CycleRulerActivity under Robolectric and checks the interstitial shown on opening. It also
 * checks how the camera toggle, pause and resume start and close the preview. toggle clicks
 * camera_swicth and hands the surface to RunSupport.surfaceFollowsVisibility. previewing reads the
 * shadow of RunSupport.camera, which gives null once the camera is closed.
 */
package com.dorvonix.ui.activity

import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ToggleButton
import com.dalnotec.changing.weather.RunSupport
import com.dalnotec.changing.weather.app.BKMyApplication
import com.dorvonix.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CycleRulerActivityTest {
    /** The app reaches the ruler after consent, once the ad SDK is initialised. */
    @Before
    fun setUp() = (RuntimeEnvironment.getApplication() as BKMyApplication).initJLConfig()

    /**
     * Each test instance gets its own controller, which lets the second test pause and resume the
     * same activity it set up.
     */
    private val controller = Robolectric.buildActivity(CycleRulerActivity::class.java)

    private fun toggle(ruler: CycleRulerActivity): SurfaceView {
        ruler.requireViewById<ToggleButton>(R.id.camera_swicth).performClick()
        val surface = ruler.requireViewById<SurfaceView>(R.id.surface)
        RunSupport.surfaceFollowsVisibility(surface)
        return surface
    }

    private fun previewing() = shadowOf(RunSupport.camera()!!).isPreviewing

    @Test
    fun openingShowsTheInterstitialAndTheToggleRunsOrClosesTheCamera() {
        val ruler = controller.setup().get()
        // The content view holds two children, the layout and the interstitial shown on opening.
        assertEquals(2, ruler.requireViewById<ViewGroup>(android.R.id.content).childCount)

        assertEquals(View.VISIBLE, toggle(ruler).visibility)
        assertTrue(previewing())
        // The second click turns the toggle off, so the surface goes INVISIBLE and camera gives
        // null.
        assertEquals(View.INVISIBLE, toggle(ruler).visibility)
        assertNull(RunSupport.camera())
    }

    @Test
    fun pauseClosesTheCameraAndResumeStartsThePreviewAgain() {
        toggle(controller.setup().get())
        assertTrue(previewing())
        controller.pause()
        assertNull(RunSupport.camera())
        controller.resume()
        assertTrue(previewing())
    }
}
