/*
 * Holds the data shapes used with the API. Gson fills the answer classes by matching field names
 * to JSON keys, so renaming a field loses its value. GetTokenEvent carries no data.
 */
package com.dalnotec.changing.weather.bean

/** An agreement's link: protocolType 1 is the privacy policy, 2 the user agreement. */
data class BKAgreementConfig(val protocolType: Int, val protocolUrl: String?)

/** The device's region, as the API tells it from its IP address. */
data class IpRegion(val windowEnable: Boolean)

/** A place whose weather is asked for; empty asks for the API's default place. */
data class BKAdressManagerBean(val cityCode: String, val cityName: String)

/** One day of the forecast. */
data class BKWeather15DayBean(val date: String, val weather: String, val minTemp: Int, val maxTemp: Int)

class GetTokenEvent
