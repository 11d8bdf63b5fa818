/*
 * Writes strings to the private mmkv preferences file through CONTEXT; putString with null removes
 * the key.
 */
package com.dalnotec.changing.weather.util

import android.content.Context
import com.dalnotec.changing.weather.app.BKMyApplication.Companion.CONTEXT

/**
 * Values kept across launches, such as the agreement links.
 */
object BKMmkvUtil {
    fun set(key: String, value: String?) =
        CONTEXT.getSharedPreferences("mmkv", Context.MODE_PRIVATE).edit().putString(key, value).apply()
}
