/*
 * Drives one scripted session through the app's own activities. It launches the app, accepts the
 * consent dialog, waits for login and the splash ad, and opens home to read the forecast and tools
 * grid. It then opens the ruler, toggles its camera twice, and launches again to see whether the
 * dialog returns. Every wait polls the main looper through RunSupport.waitFor, because network
 * answers arrive on other threads.
 */
package com.dalnotec.changing.weather

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.dalnotec.changing.weather.RunSupport.waitFor
import com.dalnotec.changing.weather.ui.splash.SplashActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import weatherapi.WeatherApiStandIn
import java.time.Duration

/**
 * The app's start, not a test: the API stand-in on loopback, then the app under Robolectric from
 * its launcher activity, printing what each screen shows as a user goes through it.
 */
@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class AppStart {

    /**
     * JUnit runs this even when a step failed, so the WeatherApiStandIn server's port is freed for
     * the next run.
     */
    @After
    fun tearDown() = WeatherApiStandIn.stop()

    @Test
    fun start() {
        RunSupport.startApi()
        val app = RuntimeEnvironment.getApplication()
        // Gives Settings.Secure a fixed ANDROID_ID, so code that reads it sees the same value on
        // every run.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-0001")

        // Takes the manifest's launcher entry, so the run starts where a tap on the app icon
        // would; the !! fails at once if none is declared.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("== Launch ${launcher.component!!.className}")
        // setup runs create, start, resume and visible; if no AlertDialog has been shown by then,
        // the cast below fails.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        println("Dialog: ${shadowOf(dialog).title}")
        println("  ${shadowOf(dialog).message}")
        println("  [${dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text}] [${dialog.getButton(DialogInterface.BUTTON_POSITIVE).text}]")

        println("== Tap ${dialog.getButton(DialogInterface.BUTTON_POSITIVE).text}")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val container = splash.requireViewById<FrameLayout>(R.id.fl_container)
        // Each wait gives up after five seconds. The first waits for isLoginSuccess, the second
        // for a child in fl_container, and the third for a user_agreement key in the mmkv
        // preferences that BKMmkvUtil writes.
        waitFor { splash.isLoginSuccess }
        waitFor { container.childCount > 0 }
        val links = app.getSharedPreferences("mmkv", 0)
        waitFor { links.contains("user_agreement") }
        println("Splash: logged in; splash ad shown (${container.childCount} view in fl_container)")
        println("  agreement links kept: ${links.getString("privacy_agreement", null)}, ${links.getString("user_agreement", null)}")
        println("  window enabled in this region: ${app.getSharedPreferences("sp", 0).getBoolean("is_windowEnable", false)}")
        // Moves the main looper's clock two seconds ahead, running posts delayed up to then,
        // before asking which activity the splash started.
        shadowOf(splash.mainLooper).idleFor(Duration.ofSeconds(2))
        val homeIntent = shadowOf(splash).nextStartedActivity
        println("Splash finished: ${splash.isFinishing}; opens ${homeIntent.component!!.className}")

        println("== Home")
        // The home class comes from the intent's component name, so the run follows whichever
        // activity the splash chose; this unchecked cast is why the class suppresses the warning.
        val home = Robolectric.buildActivity(Class.forName(homeIntent.component!!.className) as Class<Activity>, homeIntent).setup().get()
        val weather = home.requireViewById<TextView>(R.id.tv_weather)
        waitFor { weather.text.isNotEmpty() }
        println("Weather:\n${weather.text.toString().prependIndent("  ")}")
        val grid = home.requireViewById<RecyclerView>(R.id.rv_tools)
        // Only cells the RecyclerView has laid out are children, so this counts visible cells, not
        // adapter items.
        val cells = (0 until grid.childCount).map { grid.getChildAt(it) }
        println("Tools grid: " + cells.joinToString(" | ") { cell -> texts(cell).joinToString(" ") })

        println("== Tap ${texts(cells.last()).first()}")
        cells.last().performClick()
        val rulerIntent = shadowOf(home).nextStartedActivity
        val ruler = Robolectric.buildActivity(Class.forName(rulerIntent.component!!.className) as Class<Activity>, rulerIntent).setup().get()
        val content = ruler.requireViewById<FrameLayout>(android.R.id.content)
        // More than one child under android.R.id.content is taken as an interstitial drawn over
        // the layout.
        println("Ruler: interstitial ad shown: ${content.childCount > 1}")
        val toggle = ruler.requireViewById<ToggleButton>(com.dorvonix.ui.R.id.camera_swicth)
        val surface = ruler.requireViewById<SurfaceView>(com.dorvonix.ui.R.id.surface)
        println("  toggle '${toggle.text}', surface ${visibility(surface)}, ${camera()}")
        repeat(2) {
            println("== Tap the toggle")
            toggle.performClick()
            // Fires the surface callbacks for the new visibility, as a device would, so the camera
            // code reacts to the tap.
            RunSupport.surfaceFollowsVisibility(surface)
            println("  toggle '${toggle.text}', surface ${visibility(surface)}, ${camera()}")
        }

        println("== Launch again")
        val again = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        // Any dialog other than the first means the splash asked for consent again.
        println("Dialog shown again: ${ShadowAlertDialog.getLatestAlertDialog() != dialog}")
        shadowOf(again.mainLooper).idleFor(Duration.ofSeconds(2))
        println("Splash opens ${shadowOf(again).nextStartedActivity.component!!.className}")
    }

    /**
     * Collects texts depth first, in child order; views that are neither TextView nor ViewGroup
     * add nothing.
     */
    private fun texts(view: View): List<CharSequence> = when (view) {
        is TextView -> listOf(view.text)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun visibility(view: View) = if (view.visibility == View.VISIBLE) "shown" else "hidden"

    private fun camera(): String {
        val camera = RunSupport.camera() ?: return "camera closed"
        return if (shadowOf(camera).isPreviewing) "camera preview running" else "camera open"
    }
}
