/*
 * Builds a Retrofit service on a host read from string resources through CONTEXT, so
 * BKMyApplication.onCreate must have run first; every type but 2 gets api_host.
 */
package com.dalnotec.changing.weather.api

import com.dalnotec.changing.weather.R
import com.dalnotec.changing.weather.app.BKMyApplication.Companion.CONTEXT
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The API of one host: type 1 the app's API, type 2 the configuration API.
 */
class BKRetrofitClient(type: Int) {
    val service: BKApiService = Retrofit.Builder()
        .baseUrl(CONTEXT.getString(if (type == 2) R.string.config_api_host else R.string.api_host))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(BKApiService::class.java)
}
