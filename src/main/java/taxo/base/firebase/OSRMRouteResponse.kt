/*
 * Serializable route reply holding the array of parsed routes.
 */
package taxo.base.firebase

import java.io.Serializable

internal class OSRMRouteResponse(val routes: Array<OSRMRoute>) : Serializable
