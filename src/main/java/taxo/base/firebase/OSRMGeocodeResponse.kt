/*
 * Serializable geocoding result: a required display_name plus optional shop, amenity, house_number
 * and road.
 */
package taxo.base.firebase

import java.io.Serializable

internal class OSRMGeocodeResponse(val display_name: String,
                                   val shop: String?,
                                   val amenity: String?,
                                   val house_number: String?,
                                   val road: String?) : Serializable
