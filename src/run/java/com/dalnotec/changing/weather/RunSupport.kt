/*
 * Supplies what a device and a server would. Requests to api_host reach WeatherApiStandIn on that
 * URL's port, surface views gain and lose surfaces with their visibility, and main-thread work is
 * pumped until a condition holds.
 */
package com.dalnotec.changing.weather

import android.hardware.Camera
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import app.scanner.camera.core.CameraManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import weatherapi.WeatherApiStandIn
import java.net.URI

/**
 * What the start and the tests share: the API stand-in on the port of the app's host setting, and
 * a wait for work that comes back to the main thread from other threads.
 */
object RunSupport {
    fun startApi(data: String = WeatherApiStandIn.DATA) {
        val host = RuntimeEnvironment.getApplication().getString(R.string.api_host)
        // URI.port is -1 where api_host names no port.
        WeatherApiStandIn.start(URI(host).port, data)
    }

    /**
     * Plays the device's part for a surface view: its surface exists while it is shown, and the
     * holder's callbacks hear of it.
     */
    fun surfaceFollowsVisibility(surface: SurfaceView) {
        val holder = shadowOf(surface).fakeSurfaceHolder
        val shown = surface.visibility == View.VISIBLE
        // The tag under R.id.surface keeps the last state reported, so callbacks fire only when
        // visibility has changed since then.
        if (shown != (surface.getTag(R.id.surface) == true)) {
            surface.setTag(R.id.surface, shown)
            holder.callbacks.toList().forEach { if (shown) it.surfaceCreated(holder) else it.surfaceDestroyed(holder) }
        }
    }

    /** The camera that CameraManager holds open, or null. */
    fun camera(): Camera? {
        // Reflection reads the private camera field; without CameraManager.init, get returns null
        // and the read throws.
        val field = CameraManager::class.java.getDeclaredField("camera").apply { isAccessible = true }
        return field.get(CameraManager.get()) as Camera?
    }

    /** Runs the main looper's due tasks until the condition holds; fails after five seconds. */
    fun waitFor(condition: () -> Boolean) {
        // 500 rounds with a 10 ms sleep make the five seconds; each round first runs the tasks
        // already due.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
