/*
 * Captures OSRMRouteResponse as a full generic type for Gson.
 */
package taxo.base.firebase

import com.google.gson.reflect.TypeToken

internal class RouteResponseTypeToken : TypeToken<OSRMRouteResponse>() {
}
