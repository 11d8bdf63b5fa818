/*
 * Gives repositories one result type for every endpoint: each BKApiService call returns a
 * BKApiResult, and apiCall maps it into BKResultData.
 */
package com.dalnotec.changing.weather.api

import com.dalnotec.changing.weather.bean.base.BKResultData

/**
 * The API's answer: code 200 when the request succeeded, msg telling why otherwise.
 */
data class BKApiResult<T>(val code: Int, val msg: String?, val data: T?)

/**
 * Calls the API: code 200 gives Success with the data, another code ErrorMessage, a thrown
 * exception Error.
 */
suspend fun <T> apiCall(call: suspend () -> BKApiResult<T>): BKResultData<T> = try {
    val result = call()
    /**
     * A null msg becomes an empty string; Success may still carry null data.
     */
    if (result.code == 200) BKResultData.Success(result.data) else BKResultData.ErrorMessage(result.msg ?: "")
} catch (e: Exception) {
    BKResultData.Error(e)
}
