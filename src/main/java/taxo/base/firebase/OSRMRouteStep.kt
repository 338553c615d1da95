/*
 * Serializable holder for one route step's maneuver from an OSRM response.
 */
package taxo.base.firebase

import java.io.Serializable

class OSRMRouteStep(
    val maneuver: OSRMRouteManeuver)
    : Serializable
