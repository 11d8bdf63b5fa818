/*
 * Declares the app's endpoints for Retrofit: each suspend function sends one request, and Gson
 * reads the body into a BKApiResult. Query, form and header values come in as maps, so the caller
 * chooses every name that is sent.
 */
package com.dalnotec.changing.weather.api

import com.dalnotec.changing.weather.bean.BKAgreementConfig
import com.dalnotec.changing.weather.bean.BKWeather15DayBean
import com.dalnotec.changing.weather.bean.IpRegion
import com.talrevo.base.data.makemoneybean.DeviceIdBean
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface BKApiService {
    @GET("api/agreement/list")
    suspend fun getAgreementConfig(): BKApiResult<List<BKAgreementConfig>>

    @GET("api/ip/region")
    suspend fun getIpRegion(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): BKApiResult<IpRegion>

    /**
     * Retrofit requires FormUrlEncoded together with FieldMap; the map's entries go out as form
     * fields in the POST body.
     */
    @FormUrlEncoded
    @POST("api/device/login")
    suspend fun loginDevice(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): BKApiResult<DeviceIdBean>

    @GET("api/weather/15day")
    suspend fun getWeatherInfo(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): BKApiResult<List<BKWeather15DayBean>>
}
