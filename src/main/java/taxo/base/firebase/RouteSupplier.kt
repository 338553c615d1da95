/*
 * Asks the public OSRM routing service for a driving route through the waypoints and flattens it
 * into a list of points. The list is the first waypoint, then each step's maneuver location, then
 * the last waypoint.
 */
package taxo.base.firebase

import com.google.android.gms.maps.model.LatLng
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Supplier
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import taxo.base.getGson

class RouteSupplier(private val waypoints: ArrayList<out Any>) : Supplier<Single<ArrayList<Any?>>> {
    override fun get(): Single<ArrayList<Any?>> {
        val url = "https://routing.openstreetmap.de/routed-car/route/v1/driving/" +
                waypoints.joinToString(separator = ";", transform = RouteCoordFormatter) +
                "?overview=false&steps=true"
        
        val reqBuilder = Request.Builder()
        reqBuilder.url(serverUrl(url))
        val request = reqBuilder.build()
        try {
            val respBody: ResponseBody? = OkHttpClient.Builder().build()
                .newCall(request)
                .execute().body
            val str = respBody!!.string()
            val routeResp = getGson().fromJson<OSRMRouteResponse>(
                str, (object : com.google.gson.reflect.TypeToken<OSRMRouteResponse?>() {}).getType())

                val coordinates = ArrayList<Any?>()
                // The first and last waypoints are added unchanged, which is why the list holds
                // Any?.
                coordinates.add(waypoints.first())
                // Only the first route is used. Example: two waypoints and one leg with three
                // steps give five entries.
                routeResp.routes[0].legs.forEach { leg ->
                    leg.steps.forEach { step ->
                        coordinates.add(LatLng(step.maneuver.location[1].toDouble(), step.maneuver.location[0].toDouble()))
                    }
                }
                coordinates.add(waypoints.last())
            return Single.just<ArrayList<Any?>>(coordinates)

        } catch (e: Exception) {return Single.just<ArrayList<Any?>>(ArrayList<Any?>())}
    }
}
