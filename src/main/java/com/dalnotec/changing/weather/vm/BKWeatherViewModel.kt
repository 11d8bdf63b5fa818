/*
 * Loads weather through BKWeatherRepository and pushes the outcome into a single LiveData,
 * weather, typed Any so it can carry either the fetched data or a Throwable. getWeatherInfo runs
 * the repository call on Dispatchers.IO inside launchUI, then maps each BKResultData case onto
 * weather. Observers must therefore check the type of each value to tell weather data from a
 * failure.
 */
package com.dalnotec.changing.weather.vm

import androidx.lifecycle.MutableLiveData

import com.dalnotec.changing.weather.bean.BKAdressManagerBean
import com.dalnotec.changing.weather.bean.BKWeather15DayBean
import com.dalnotec.changing.weather.bean.base.BKResultData
import com.dalnotec.changing.weather.repository.BKWeatherRepository
import com.dalnotec.changing.weather.vm.base.BKBaseViewModel

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/***************************
 *@Purpose:     天气预测
 **************************/
class BKWeatherViewModel(private val weatherRepository: BKWeatherRepository) :
    BKBaseViewModel() {
    /**
     * Each of the three result cases in getWeatherInfo writes here, so a finished call replaces
     * the previous value.
     */
    val weather = MutableLiveData<Any>()
    var addressBean: BKAdressManagerBean = BKAdressManagerBean("", "")
    //lessWeatherData初始状态下的天气数据
   //  moreWeatherData需要看看更多15天天气的数据
    var lessWeatherData: MutableList<BKWeather15DayBean> = mutableListOf()
    var moreWeatherData: MutableList<BKWeather15DayBean> = mutableListOf()

    /**
     * headers and map are passed to the repository as two separate arguments, unchanged.
     */
    fun getWeatherInfo(headers:MutableMap<String, Any>,map: MutableMap<String, Any>) :Job {
        return launchUI {
            val data = withContext(Dispatchers.IO) {
                weatherRepository.getWeatherInfo(headers,map)
            }
            when (data) {
                is BKResultData.Success -> {
                    // A Success with null data is treated as a failure, so observers receive
                    // IOException("Failed to get data") instead of null.
                    if (data.data == null) {
                        weather.value = IOException("Failed to get data")
                    } else {
                        weather.value = data.data
                    }
                }

                is BKResultData.Error -> {
                    weather.value = data.exception

                }

                // The API's message reaches observers as an IOException, like null data does.
                is BKResultData.ErrorMessage -> {
                    weather.value = IOException(data.message)
                }

            }
        }
    }
}
