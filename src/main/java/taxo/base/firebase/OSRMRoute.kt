/*
 * Serializable route with its legs, distance and duration as parsed.
 */
package taxo.base.firebase

import java.io.Serializable

internal class OSRMRoute(val legs: Array<OSRMRouteLeg>,
                         val distance: Double,
                         val duration: Double) : Serializable
