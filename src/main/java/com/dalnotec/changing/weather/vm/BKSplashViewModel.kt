/*
 * Fetches the IP-based region and a device login through BKSplashRepository, and publishes each
 * successful result in its own LiveData. Each call starts a coroutine with launchUI and runs the
 * repository call on Dispatchers.IO. Once withContext returns, it branches on the three
 * BKResultData cases. Failures are only logged and never written to the LiveData, so observers of
 * ipRegionBean or loginDeviceBean see only successful values.
 */
package com.dalnotec.changing.weather.vm

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.talrevo.base.data.makemoneybean.DeviceIdBean
import com.dalnotec.changing.weather.bean.IpRegion
import com.dalnotec.changing.weather.bean.base.BKResultData
import com.dalnotec.changing.weather.repository.BKSplashRepository
import com.dalnotec.changing.weather.vm.base.BKBaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

import uaaac.uaaac.ua934.ua934.uab8e

/***************************
 *@Purpose:     闪屏
 **************************/
class BKSplashViewModel(private val splashRepository: BKSplashRepository) :
    BKBaseViewModel() {
    //根据IP判断区域，
    var ipRegionBean = MutableLiveData<IpRegion>()
    /**
     * Only loginDevice sets this, and only on Success; until then it holds no value.
     */
    var loginDeviceBean = MutableLiveData<DeviceIdBean>()

    /**
     * The map goes to the repository unchanged, and the returned Job lets the caller cancel the
     * request.
     */
    fun getIpRegion(map: MutableMap<String, Any>):Job {
        return launchUI {
            val data = withContext(Dispatchers.IO) {
                splashRepository.getIpRegion(map)
            }
            when (data) {
                is BKResultData.Success -> {
                    // This is assigned after withContext returns, outside the IO block, because
                    // LiveData.value may only be set on the main thread.
                    ipRegionBean.value = data.data
                }

                is BKResultData.Error -> {
                    Log.e("wey", "exception: " + data.exception)
                    // The exception text is also passed to uab8e.ꮎ, and ipRegionBean keeps
                    // whatever value it had before.
                    uab8e.ꮎ(data.exception.toString())

                }

                is BKResultData.ErrorMessage -> {
                    Log.e("wey", "exception: " + data.message)
                    uab8e.ꮎ(data.message)

                }
            }
        }
    }

    fun loginDevice(map: MutableMap<String, Any>): Job {
        return launchUI {
            val data = withContext(Dispatchers.IO) {
                splashRepository.loginDevice(map)
            }
            // Only Success updates loginDeviceBean; a failed login is just logged.
            when (data) {
                is BKResultData.Success -> loginDeviceBean.value = data.data
                is BKResultData.Error -> Log.e("wey", "login exception: " + data.exception)
                is BKResultData.ErrorMessage -> Log.e("wey", "login exception: " + data.message)
            }
        }
    }
}
