/*
 * Reads ATSDK's init state on each call instead of keeping a flag of its own.
 */
package com.talrevo.base

import com.anythink.core.api.ATSDK

/**
 * Ad switches: ads may show once the ad SDK has been initialised, which happens after consent.
 */
object YSky {
    fun getYIsShow() = ATSDK.isInited()
}
