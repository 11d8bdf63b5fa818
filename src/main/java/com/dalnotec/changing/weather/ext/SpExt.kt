/*
 * Looks up the sp preferences file through CONTEXT on each call. ꤰ uses apply, which updates
 * memory at once and writes to disk later, so a following ꤤ already sees the value.
 */
package com.dalnotec.changing.weather.ext

import android.content.Context
import android.content.SharedPreferences
import com.dalnotec.changing.weather.app.BKMyApplication.Companion.CONTEXT

/**
 * The app's preferences: ꤰ puts a flag, ꤤ reads it, or the default where it was never put.
 */
@Suppress("ClassName")
object sp {
    private val prefs: SharedPreferences
        get() = CONTEXT.getSharedPreferences("sp", Context.MODE_PRIVATE)

    fun ꤰ(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun ꤤ(key: String, default: Boolean) = prefs.getBoolean(key, default)
}
