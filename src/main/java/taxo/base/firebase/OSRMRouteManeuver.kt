/*
 * Serializable maneuver whose location is an array of Double values.
 */
package taxo.base.firebase

import java.io.Serializable

class OSRMRouteManeuver(val location: Array<Double>) : Serializable
