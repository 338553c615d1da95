// Stand-in for the Google Maps SDK's model classes (com.google.android.gms.maps.model,
// play-services-maps), which need Google Play services' own app, absent here: plain values
// holding what callers give them. Only the members FPrecalcRide, FStatTrack and the route code use.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

data class LatLng(val latitude: Double, val longitude: Double)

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

class BitmapDescriptor internal constructor(val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic fun fromBitmap(image: Bitmap) = BitmapDescriptor(image)
}

object JointType {
    const val ROUND = 2
}

class MarkerOptions {
    var position: LatLng? = null
        private set
    var anchorU = 0.5f
        private set
    var anchorV = 1f
        private set
    var icon: BitmapDescriptor? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun anchor(u: Float, v: Float) = apply { anchorU = u; anchorV = v }
    fun icon(descriptor: BitmapDescriptor?) = apply { icon = descriptor }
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
    var zIndex = 0f
        private set
    var jointType = 0
        private set

    fun add(point: LatLng) = apply { points.add(point) }
    fun addAll(points: Iterable<LatLng>) = apply { this.points.addAll(points) }
    fun width(width: Float) = apply { this.width = width }
    fun color(color: Int) = apply { this.color = color }
    fun zIndex(zIndex: Float) = apply { this.zIndex = zIndex }
    fun jointType(type: Int) = apply { jointType = type }
}

/** A line drawn from a snapshot of its options; points can be replaced afterwards. */
class Polyline(options: PolylineOptions) {
    val width = options.width
    val color = options.color
    val zIndex = options.zIndex
    val jointType = options.jointType
    var points: List<LatLng> = ArrayList(options.points)
        set(value) { field = ArrayList(value) }
}
