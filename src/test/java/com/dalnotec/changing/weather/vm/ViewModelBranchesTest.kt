/*
 * Runs BKSplashViewModel and BKWeatherViewModel against branches.json and then with the API
 * stopped, checking how each one reports errors. getIpRegion and getWeatherInfo return a Job, and
 * finish waits for that Job to complete before any value or toast is read.
 */
package com.dalnotec.changing.weather.vm

import com.dalnotec.changing.weather.RunSupport
import com.dalnotec.changing.weather.RunSupport.waitFor
import com.dalnotec.changing.weather.bean.IpRegion
import com.dalnotec.changing.weather.repository.BKSplashRepository
import com.dalnotec.changing.weather.repository.BKWeatherRepository
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import weatherapi.WeatherApiStandIn
import java.io.IOException
import java.net.ConnectException

@RunWith(RobolectricTestRunner::class)
class ViewModelBranchesTest {

    @Before
    fun setUp() = RunSupport.startApi("/weatherapi/branches.json")

    private fun finish(job: Job) = waitFor { job.isCompleted }

    @Test
    fun regionErrorsKeepTheRegionAndTellTheUser() {
        val viewModel = BKSplashViewModel(BKSplashRepository())
        val region = IpRegion(true)
        // Setting a region in advance lets assertSame prove that a failed request leaves the
        // LiveData value in place rather than replacing it.
        viewModel.ipRegionBean.value = region

        finish(viewModel.getIpRegion(mutableMapOf()))
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("no region for"))
        assertSame(region, viewModel.ipRegionBean.value)

        WeatherApiStandIn.stop()
        finish(viewModel.getIpRegion(mutableMapOf()))
        // When the connection fails, the toast starts with the exception's class name,
        // java.net.ConnectException.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(ConnectException::class.java.name))
        assertSame(region, viewModel.ipRegionBean.value)
    }

    @Test
    fun weatherNullDataErrorMessageAndError() {
        val viewModel = BKWeatherViewModel(BKWeatherRepository())
        finish(viewModel.getWeatherInfo(mutableMapOf(), mutableMapOf()))
        val noData = viewModel.weather.value
        // An empty query is expected to give a response without data, and the view model then
        // posts an IOException to weather instead of a forecast.
        assertTrue(noData is IOException)

        finish(viewModel.getWeatherInfo(mutableMapOf(), mutableMapOf("cityCode" to "unknown")))
        // cityCode "unknown" gives the message "unknown city unknown", so the message ends with
        // the requested code.
        assertEquals("unknown city unknown", (viewModel.weather.value as IOException).message)

        WeatherApiStandIn.stop()
        finish(viewModel.getWeatherInfo(mutableMapOf(), mutableMapOf()))
        assertTrue(viewModel.weather.value is ConnectException)
    }
}
