// Stand-in for the Google Maps SDK's model classes (com.google.android.gms.maps.model,
// play-services-maps), which need Google Play services' own app, absent here: plain values
// holding what callers give them and read back (a marker's position; a line's points, width and
// colour). A marker's icon and anchor and a line's z-index and joint type only style drawing,
// which this map does not do, so they are taken and dropped. Only the members FPrecalcRide,
// FStatTrack and the route code use.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

/**
 * Keeps the coordinates as given; the SDK's LatLng clamps latitude to -90..90 and wraps longitude
 * into -180..180.
 */
data class LatLng(val latitude: Double, val longitude: Double)

/**
 * No check here; the SDK's constructor throws when the southwest latitude is above the northeast
 * one.
 */
class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {

    class Builder {
        private var south = Double.NaN
        private var north = Double.NaN
        private var west = Double.NaN
        private var east = Double.NaN

        fun include(point: LatLng) = apply {
            if (south.isNaN()) {
                south = point.latitude; north = point.latitude; west = point.longitude; east = point.longitude
            } else {
                south = minOf(south, point.latitude); north = maxOf(north, point.latitude)
                west = minOf(west, point.longitude); east = maxOf(east, point.longitude)
            }
        }

        fun build(): LatLngBounds {
            check(!south.isNaN()) { "no included points" }
            return LatLngBounds(LatLng(south, west), LatLng(north, east))
        }
    }
}

class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float, @JvmField val tilt: Float, @JvmField val bearing: Float)

class BitmapDescriptor internal constructor()

object BitmapDescriptorFactory {
    @JvmStatic fun fromBitmap(image: Bitmap) = BitmapDescriptor()
}

object JointType {
    const val ROUND = 2
}

class MarkerOptions {
    var position: LatLng? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun anchor(u: Float, v: Float) = apply {}
    fun icon(descriptor: BitmapDescriptor?) = apply {}
}

/** A marker on a map; remove() takes it off through onRemove, which the map supplies. */
class Marker(val options: MarkerOptions, private val onRemove: (Marker) -> Unit) {
    fun remove() = onRemove(this)
}

class PolylineOptions {
    val points = ArrayList<LatLng>()
    var width = 10f
        private set
    var color = 0xff000000.toInt()
        private set

    fun add(point: LatLng) = apply { points.add(point) }
    fun addAll(points: Iterable<LatLng>) = apply { this.points.addAll(points) }
    fun width(width: Float) = apply { this.width = width }
    fun color(color: Int) = apply { this.color = color }
    fun zIndex(zIndex: Float) = apply {}
    fun jointType(type: Int) = apply {}
}

/** A line drawn from a snapshot of its options; points can be replaced afterwards. */
class Polyline(options: PolylineOptions) {
    val width = options.width
    val color = options.color
    var points: List<LatLng> = ArrayList(options.points)
        set(value) { field = ArrayList(value) }
}
