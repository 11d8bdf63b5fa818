/*
 * Prepares the process: onCreate first stores the application in CONTEXT, which the preference
 * helpers, toasts and API clients read. It then starts Koin with both repositories as singletons
 * and both view models built on them. initJLConfig and initDst run only when a caller asks for
 * them.
 */
package com.dalnotec.changing.weather.app

import android.app.Application
import android.content.Context
import com.anythink.core.api.ATSDK
import com.dalnotec.changing.weather.R
import com.dalnotec.changing.weather.ext.sp
import com.dalnotec.changing.weather.repository.BKSplashRepository
import com.dalnotec.changing.weather.repository.BKWeatherRepository
import com.dalnotec.changing.weather.vm.BKSplashViewModel
import com.dalnotec.changing.weather.vm.BKWeatherViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class BKMyApplication : Application() {

    companion object {
        lateinit var CONTEXT: Context
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = this
        startKoin {
            androidContext(this@BKMyApplication)
            modules(module {
                single { BKSplashRepository() }
                single { BKWeatherRepository() }
                // get() resolves the repository single, so every view model of a type shares one
                // repository.
                viewModel { BKSplashViewModel(get()) }
                viewModel { BKWeatherViewModel(get()) }
            })
        }
    }

    /** Called only where the process is emulated, such as under Robolectric: Koin stops with the app. */
    override fun onTerminate() {
        // Lets a later startKoin in the same process, such as the next Robolectric run, succeed
        // instead of failing because Koin is already started.
        stopKoin()
        super.onTerminate()
    }

    /**
     * Initialises the ad SDK. Called once the user has agreed; ads may show from then on.
     */
    fun initJLConfig() {
        ATSDK.init(this, getString(R.string.ad_app_id), getString(R.string.ad_app_key))
    }

    /**
     * Records that the window feature has been set up.
     */
    fun initDst() {
        sp.ꤰ("is_init_dst", true)
    }
}
