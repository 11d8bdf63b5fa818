/*
 * Keeps the user's consent as the is_agree flag in the sp preferences; nothing here clears it once
 * it is set.
 */
package com.dalnotec.changing.weather.config

import com.dalnotec.changing.weather.ext.sp

object BKAppConfig {
    private const val KEY_AGREE = "is_agree"

    /** Whether the user has agreed to the agreements, on this or an earlier launch. */
    fun isAgree() = sp.ꤤ(KEY_AGREE, false)

    fun agree() = sp.ꤰ(KEY_AGREE, true)
}
