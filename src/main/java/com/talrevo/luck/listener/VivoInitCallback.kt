/*
 * How LuckHelper reports a vivo init; errMsg may be null.
 */
package com.talrevo.luck.listener

interface VivoInitCallback {
    fun onSuccess()

    fun onFail(errMsg: String?)
}
