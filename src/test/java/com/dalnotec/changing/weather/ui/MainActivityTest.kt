/*
 * Opens MainActivity under Robolectric and checks three things on its home screen: the forecast
 * text, the error text once the API is stopped, and the tools grid with its ruler entry. Each test
 * calls RunSupport.startApi or WeatherApiStandIn.stop before open. Running the activity through
 * setup is what triggers the weather request, so the API's state has to be settled first.
 * weatherText is the read every weather test shares. It waits until the weather view holds text,
 * because the result only arrives after setup has returned.
 */
package com.dalnotec.changing.weather.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnotec.changing.weather.R
import com.dalnotec.changing.weather.RunSupport
import com.dalnotec.changing.weather.RunSupport.waitFor
import com.dorvonix.ui.activity.CycleRulerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import weatherapi.WeatherApiStandIn
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * setup drives the activity through create, start and resume, so its views exist by the time
     * get returns it.
     */
    private fun open() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun weatherText(home: MainActivity): String {
        val weather = home.requireViewById<TextView>(R.id.tv_weather)
        waitFor { weather.text.isNotEmpty() }
        return weather.text.toString()
    }

    @Test
    fun homeShowsEachDayOfTheForecast() {
        RunSupport.startApi()
        val days = weatherText(open()).lines()
        assertEquals(3, days.size)
        assertEquals("${LocalDate.now()} Sunny -6~4°C", days[0])
        assertEquals("${LocalDate.now().plusDays(2)} Light snow -8~0°C", days[2])
    }

    @Test
    fun homeShowsTheErrorsMessage() {
        WeatherApiStandIn.stop()
        assertTrue(weatherText(open()).startsWith("Failed to connect"))
    }

    @Test
    fun theTitleSpansTheRowAndTheRulerOpensItsScreen() {
        RunSupport.startApi()
        val home = open()
        val grid = home.requireViewById<RecyclerView>(R.id.rv_tools)
        val spans = (grid.layoutManager as GridLayoutManager).spanSizeLookup
        // The title at position 0 takes 4 spans and the ruler at position 1 takes 1, so the title
        // fills the row by itself.
        assertEquals(listOf(4, 1), listOf(spans.getSpanSize(0), spans.getSpanSize(1)))

        val title = grid.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Tools", title.requireViewById<TextView>(R.id.tv_grid_item_title).text)
        assertNotNull(title.requireViewById<ImageView>(R.id.iv_pic).drawable)
        val ruler = grid.findViewHolderForAdapterPosition(1)!!.itemView as TextView
        assertEquals("Ruler", ruler.text)
        ruler.performClick()
        // nextStartedActivity is read from the shadow of home because the click starts
        // CycleRulerActivity from that activity.
        assertEquals(CycleRulerActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
