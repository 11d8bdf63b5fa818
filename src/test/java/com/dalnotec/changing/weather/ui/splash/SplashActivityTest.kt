/*
 * Drives SplashActivity under Robolectric through its consent dialog, the two-second hand-off to
 * MainActivity, the storing of agreement links in the "mmkv" preferences, the regions window
 * switch, and the device login that fills the ad container. Tests that skip the dialog call
 * BKAppConfig.agree first. Tests that need a failed fetch stop WeatherApiStandIn before launching.
 * Preferences and consent carry over between launches within one test, and the first test relies
 * on that to see the dialog skipped.
 */
package com.dalnotec.changing.weather.ui.splash

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper.getMainLooper
import android.provider.Settings
import android.view.KeyEvent
import android.widget.FrameLayout
import com.dalnotec.changing.weather.R
import com.dalnotec.changing.weather.RunSupport
import com.dalnotec.changing.weather.RunSupport.waitFor
import com.dalnotec.changing.weather.config.BKAppConfig
import com.dalnotec.changing.weather.ext.sp
import com.dalnotec.changing.weather.ui.MainActivity
import com.talrevo.base.data.makemoneybean.DeviceIdBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import weatherapi.WeatherApiStandIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * links opens the same "mmkv" preferences file that the tests expect the agreement links in,
     * so stored values can be checked directly.
     */
    private val links = app.getSharedPreferences("mmkv", 0)

    @Before
    fun setUp() {
        RunSupport.startApi()
        // ANDROID_ID is set before any launch so that whatever the activity reads from
        // Settings.Secure has a defined value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-test")
    }

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * Taps a button of the most recent dialog, where button is a DialogInterface constant such as
     * BUTTON_POSITIVE.
     */
    private fun tap(button: Int) = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(button).performClick()

    private fun adContainer(splash: SplashActivity) = splash.requireViewById<FrameLayout>(R.id.fl_container)

    @Test
    fun agreeOpensHomeTwoSecondsLaterAndLaterLaunchesSkipTheDialog() {
        val splash = launch()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        // onKeyDown returning true for back means the key is consumed while the dialog shows, so
        // back can't skip the consent step.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        tap(DialogInterface.BUTTON_POSITIVE)
        // Idling 1990 ms and then 10 ms pins the delay: nothing has started at 1990 ms, and
        // MainActivity has started by 2000 ms after agreeing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1990))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10))
        val home = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // The home intent must carry tag "splash" and fromTag 1. A missing fromTag would read as
        // getIntExtra's default 0 and fail the check.
        assertEquals("splash", home.getStringExtra("tag"))
        assertEquals(1, home.getIntExtra("fromTag", 0))
        assertTrue(splash.isFinishing)

        val again = launch()
        // The latest dialog is still the first one, so the second launch showed no new dialog
        // because agreement persists across launches.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog())
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun disagreeFinishesWithoutHome() {
        val splash = launch()
        tap(DialogInterface.BUTTON_NEGATIVE)
        // Three seconds is past the 2000 ms hand-off, so any late start of MainActivity would
        // still be caught.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(BKAppConfig.isAgree())
    }

    @Test
    fun agreementLinksAreKept() {
        launch()
        waitFor { links.contains("privacy_agreement") && links.contains("user_agreement") }
        assertTrue(links.getString("privacy_agreement", null)!!.endsWith("/agreement/privacy.html"))
        assertTrue(links.getString("user_agreement", null)!!.endsWith("/agreement/user.html"))
    }

    @Test
    fun otherTypesAndNullEntriesAreSkippedAndAFailedFetchIsSwallowed() {
        // branches.json carries entries of other types and null entries that must be skipped. Only
        // the links ending in /p and /u are expected to be kept.
        RunSupport.startApi("/weatherapi/branches.json")
        launch()
        waitFor { links.contains("privacy_agreement") && links.contains("user_agreement") }
        assertTrue(links.getString("privacy_agreement", null)!!.endsWith("/p"))
        assertTrue(links.getString("user_agreement", null)!!.endsWith("/u"))

        // commit, rather than apply, empties the file synchronously before the next launch.
        links.edit().clear().commit()
        WeatherApiStandIn.stop()
        launch()
        // With the fetch failing there is nothing to wait for. The loop idles the main looper 50
        // times with 10 ms sleeps, about half a second, so the failure has time to arrive. An
        // empty file afterwards shows that nothing was written and no exception escaped.
        repeat(50) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(links.all.isEmpty())
    }

    @Test
    fun theRegionsWindowSwitchIsKeptAndTurningItOnInitialisesDst() {
        BKAppConfig.agree()
        // Writing false first means a true value afterwards can only have come from the launch.
        sp.ꤰ("is_windowEnable", false)
        val splash = launch()
        // Waiting for ipRegionBean ensures the region response has been handled before either
        // switch is read.
        waitFor { splash.mViewModel.ipRegionBean.value != null }
        assertTrue(sp.ꤤ("is_windowEnable", false))
        assertTrue(sp.ꤤ("is_init_dst", false))
    }

    @Test
    fun theDevicesLoginShowsTheSplashAd() {
        BKAppConfig.agree()
        val splash = launch()
        waitFor { splash.isLoginSuccess }
        assertTrue(splash.mViewModel.loginDeviceBean.value!!.token.isNotEmpty())
        // A successful login is expected to place exactly one ad view in fl_container.
        waitFor { adContainer(splash).childCount == 1 }
    }

    @Test
    fun anEmptyTokenDoesNothing() {
        BKAppConfig.agree()
        WeatherApiStandIn.stop()
        val splash = launch()
        // The API is stopped and the empty token is set by hand, so nothing else can log in.
        // isLoginSuccess staying false and the container staying empty therefore show that the
        // empty token was ignored.
        splash.mViewModel.loginDeviceBean.value = DeviceIdBean("", "10001")
        shadowOf(getMainLooper()).idle()
        assertFalse(splash.isLoginSuccess)
        assertEquals(0, adContainer(splash).childCount)
    }
}
