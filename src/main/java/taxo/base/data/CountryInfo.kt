/*
 * Serializable per-country settings: currency sign, metric flag, fares and dops text.
 */
package taxo.base.data

import java.io.Serializable

class CountryInfo(
    val currency: String = "$",
    val metricSystem: Int = 0,
    val fares: String? = null,
    val dops: String? = null
) : Serializable
