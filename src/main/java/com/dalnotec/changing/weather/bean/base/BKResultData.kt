/*
 * Error and ErrorMessage extend BKResultData<Nothing>, so through the out variance either one fits
 * a result of any T.
 */
package com.dalnotec.changing.weather.bean.base

/**
 * A repository's result: the data, the exception thrown, or the API's message.
 */
open class BKResultData<out T> {
    class Success<out T>(val data: T?) : BKResultData<T>()

    class Error(val exception: Exception) : BKResultData<Nothing>()

    class ErrorMessage(val message: String) : BKResultData<Nothing>()
}
