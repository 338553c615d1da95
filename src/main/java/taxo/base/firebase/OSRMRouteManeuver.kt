package taxo.base.firebase

import java.io.Serializable

/**
 * The nullable elements let a null coordinate in the JSON parse instead of failing.
 */
internal class OSRMRouteManeuver(val location: Array<Double?>) : Serializable
