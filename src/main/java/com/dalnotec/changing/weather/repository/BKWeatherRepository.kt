/*
 * Fetches the forecast list through a fresh client on the app's host; apiCall turns any failure
 * into a BKResultData.
 */
package com.dalnotec.changing.weather.repository

import com.dalnotec.changing.weather.api.BKRetrofitClient
import com.dalnotec.changing.weather.api.apiCall

class BKWeatherRepository {
    suspend fun getWeatherInfo(headers: MutableMap<String, Any>, map: MutableMap<String, Any>) =
        apiCall { BKRetrofitClient(1).service.getWeatherInfo(headers, map) }
}
