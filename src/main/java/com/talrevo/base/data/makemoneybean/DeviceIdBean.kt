package com.talrevo.base.data.makemoneybean

/** The device's login: its token and user id. */
data class DeviceIdBean(val token: String, val userId: String)
