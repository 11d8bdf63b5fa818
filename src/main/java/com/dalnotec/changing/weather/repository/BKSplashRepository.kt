/*
 * Each call builds a fresh client on the app's host and goes through apiCall, so failures come
 * back as BKResultData rather than as exceptions.
 */
package com.dalnotec.changing.weather.repository

import com.dalnotec.changing.weather.api.BKRetrofitClient
import com.dalnotec.changing.weather.api.apiCall

class BKSplashRepository {
    suspend fun getIpRegion(map: MutableMap<String, Any>) = apiCall { BKRetrofitClient(1).service.getIpRegion(map) }

    suspend fun loginDevice(map: MutableMap<String, Any>) = apiCall { BKRetrofitClient(1).service.loginDevice(map) }
}
