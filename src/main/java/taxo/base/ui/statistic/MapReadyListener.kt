package taxo.base.ui.statistic

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import taxo.metr.ui.work.FPrecalcRide

/**
 * Hands the ready map to the screen that asked for it; kind 1 is the route estimate screen.
 */
class MapReadyListener(val target: Any, val kind: Int) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        when (kind) {
            else -> (target as FPrecalcRide).onMapReady(googleMap)
        }
    }
}
