/*
 * Routes the map-ready callback to one of two screen types by kind. Any kind other than 0 goes to
 * FPrecalcRide. target is cast without a check, so a target of the wrong type throws
 * ClassCastException.
 */
package taxo.base.ui.statistic

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import taxo.metr.ui.work.FPrecalcRide

/**
 * Hands the ready map to the screen that asked for it; kind 0 is the track map, 1 the route estimate screen.
 */
class MapReadyListener(val target: Any, val kind: Int) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        when (kind) {
            0 -> (target as FStatTrack).onMapReady(googleMap)
            else -> (target as FPrecalcRide).onMapReady(googleMap)
        }
    }
}
