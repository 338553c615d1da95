/*
 * Formats a map point for an OSRM coordinate list, longitude first.
 */
package taxo.base.firebase

import com.google.android.gms.maps.model.LatLng

/**
 * One waypoint of an OSRM route request: "longitude,latitude", the order OSRM takes.
 */
object RouteCoordFormatter : (Any) -> CharSequence {
    override fun invoke(point: Any): CharSequence {
        // Anything other than a LatLng throws ClassCastException.
        val p = point as LatLng
        return "${p.longitude},${p.latitude}"
    }
}
