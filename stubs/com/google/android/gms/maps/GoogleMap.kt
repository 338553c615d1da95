// Stand-in for the Google Maps SDK's map side (com.google.android.gms.maps: GoogleMap,
// SupportMapFragment, OnMapReadyCallback, CameraUpdate, CameraUpdateFactory; play-services-maps),
// which needs Google Play services' own app, absent here. The map draws no tiles: it keeps what
// it is given (markers, polylines, camera position, map type) and hands it back; the fragment
// shows a plain View and hands the map to getMapAsync callbacks once that view exists.
// Only the members FPrecalcRide and FStatTrack use.
package com.google.android.gms.maps

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.sinh
import kotlin.math.tan

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

class GoogleMap internal constructor() {

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    companion object {
        const val MAP_TYPE_NORMAL = 1
    }

    var mapType = MAP_TYPE_NORMAL
    /**
     * Only stored; the SDK's setter throws SecurityException unless a location permission has been
     * granted.
     */
    var isMyLocationEnabled = false
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
        private set
    private var idleListener: OnCameraIdleListener? = null
    internal val markers = ArrayList<Marker>()
    internal val polylines = ArrayList<Polyline>()

    private var idlePending = false

    /**
     * The camera moves at once; as on the real map, the idle listener hears of it afterwards on the
     * main thread (once for the moves made before then), not within this call.
     */
    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.move(cameraPosition)
        if (idlePending) return
        idlePending = true
        Handler(Looper.getMainLooper()).post {
            idlePending = false
            idleListener?.onCameraIdle()
        }
    }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        idleListener = listener
    }

    fun addMarker(options: MarkerOptions): Marker = Marker(options) { markers.remove(it) }.also { markers.add(it) }

    fun addPolyline(options: PolylineOptions): Polyline = Polyline(options).also { polylines.add(it) }
}

/** A camera move: the new position worked out from the current one. */
class CameraUpdate internal constructor(internal val move: (CameraPosition) -> CameraPosition)

object CameraUpdateFactory {
    private const val MAX_ZOOM = 21f

    @JvmStatic fun newCameraPosition(position: CameraPosition) = CameraUpdate { position }

    @JvmStatic fun newLatLng(latLng: LatLng) = CameraUpdate { CameraPosition(latLng, it.zoom, it.tilt, it.bearing) }

    /**
     * Centres the bounds and takes the largest zoom at which they fit a width x height pixel box
     * less padding on each side (Web Mercator, 256 px for the whole world at zoom 0).
     */
    @JvmStatic fun newLatLngBounds(bounds: LatLngBounds, width: Int, height: Int, padding: Int) = CameraUpdate {
        fun y(lat: Double) = (1 - ln(tan(PI / 4 + Math.toRadians(lat) / 2)) / PI) / 2
        val north = y(bounds.northeast.latitude)
        val south = y(bounds.southwest.latitude)
        // Bounds crossing the 180th meridian (southwest longitude above northeast) give a negative
        // span here, so log2 gives NaN and the zoom falls to 0; the SDK fits such bounds across
        // the meridian.
        val spanX = (bounds.northeast.longitude - bounds.southwest.longitude) / 360
        val fitX = (width - 2 * padding) / (256 * spanX)
        val fitY = (height - 2 * padding) / (256 * (south - north))
        val zoom = log2(minOf(fitX, fitY)).toFloat().let { if (it.isNaN()) 0f else it.coerceIn(0f, MAX_ZOOM) }
        val centreLat = Math.toDegrees(atan(sinh(PI * (1 - (north + south)))))
        val centreLng = (bounds.northeast.longitude + bounds.southwest.longitude) / 2
        CameraPosition(LatLng(centreLat, centreLng), zoom, it.tilt, it.bearing)
    }
}

class SupportMapFragment : Fragment() {

    private var map: GoogleMap? = null
    private val waiting = ArrayList<OnMapReadyCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ready = map ?: GoogleMap().also { map = it }
        val callbacks = ArrayList(waiting)
        waiting.clear()
        callbacks.forEach { it.onMapReady(ready) }
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        val ready = map
        if (ready != null) callback.onMapReady(ready) else waiting.add(callback)
    }
}
