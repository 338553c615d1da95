/*
 * Serializable IP lookup result that defaults to a failed status at zero coordinates.
 */
package taxo.base.data

import java.io.Serializable

class IPInfo(
    val status: String = "fail",
    val countryCode: String = "RU",
    val lat: Double = 0.0,
    val lon: Double = 0.0
) : Serializable
