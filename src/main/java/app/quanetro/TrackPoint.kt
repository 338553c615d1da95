/*
 * Represents one point of a ride's track: either a timed position, or a marker holding a tariff
 * change, a kind code or fare adjustments, plus the FareState reached there. Each point is
 * compared with its neighbours to get segment distance and time, and to flag off-route or too-fast
 * fixes.
 */
package app.quanetro

import android.location.Location
import taxo.base.FareClassic
import taxo.base.RecordData
import taxo.base.toMiles
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class TrackPoint {
    var timeMs : Long = 0
    var latitude = 0.0
    var longitude = 0.0

    var fare: FareState? = null

    var tariff: FareClassic? = null; private set
    var primaryAdjustment: RecordData? = null
    var secondaryAdjustment: RecordData? = null
    var kind = 0; private set

    constructor(loc: Location): this(loc.time) {
        latitude = loc.latitude
        longitude = loc.longitude
    }

    constructor(timeMs: Long) {
        this.timeMs = timeMs
    }

    constructor(timeMs: Long, latitude: Double, longitude: Double): this(timeMs) {
        this.latitude = latitude
        this.longitude = longitude
    }

    constructor(tarif: FareClassic, timeMs: Long): this(timeMs) {
        this.tariff = tarif
    }

    constructor(kind: Int, timeMs: Long): this(timeMs) {
        this.kind = kind
    }

    fun distanceTo(prev: TrackPoint, config: QuanetroConfig): Float {
        // A point at exactly 0,0 counts as having no fix, so either end there gives 0.
        if (prev.latitude != 0.0 || prev.longitude != 0.0 ) {
            if(latitude != 0.0 || longitude != 0.0  ) {
                val fiFrom = latitude * PI / 180.0
                val fiTo = prev.latitude * PI / 180.0
                val laFrom = longitude * PI / 180.0
                val laTo = prev.longitude * PI / 180.0

                // Haversine great-circle distance on a sphere of this radius in meters, passed
                // through toMiles with the config; a non-finite result becomes 0.
                val radius: Double = 6372795.0
                return toMiles((radius * 2.0 * asin(sqrt(sin((fiTo - fiFrom) / 2.0).let { it * it } + cos(
                    fiFrom
                ) * cos(fiTo) * sin((laTo - laFrom) / 2.0).let { it * it })) ).toFloat(), config)
                        .let { if (it.isInfinite() || it.isNaN()) 0.0f else it }
            }
        }
       return 0.0f
    }

    fun isOffRoute(previous: TrackPoint, next: TrackPoint): Boolean {
        if (next.hasData())
            return false
        val elapsed = previous.timeDiffMs(this)
        // Only points within 30 seconds of previous are tested; a next point that carries data, or
        // a longer gap, gives false.
        if ((elapsed / 1_000f) <= 30) {
            val x1 = latitude - previous.latitude
            val y1 = longitude - previous.longitude

            val x2 = next.latitude - previous.latitude
            val y2 = next.longitude - previous.longitude

            val x3 = latitude - next.latitude
            val y3 = longitude - next.longitude

            val n = x1 * x1 + y1 * y1
            val m = x3 * x3 + y3 * y3
            val n2 = x2 * x2 + y2 * y2
            // These are squared distances in raw degrees. By the law of cosines, the result is
            // true when the angle at next in the triangle previous, this, next is under 90
            // degrees. Example: previous 0,0, this 0,2 and next 0,1 give 4 < 1 + 1, which is
            // false.
            return n < m + n2
        }
        return false
    }

    fun isOverSpeed(previous: TrackPoint, config: QuanetroConfig): Boolean {
        val distanceTo = distanceTo(previous, config)
        val dt = timeDiffMs(previous)
        val speed = distanceTo / (dt / 1_000f)
        // Distance per second is compared with 50. A zero time gap gives infinity and true, or NaN
        // and false when the distance is also 0.
        return speed > 50
    }

    fun hasData() : Boolean {
        return tariff != null || kind != 0  || primaryAdjustment != null || secondaryAdjustment != null
    }

    fun timeDiffMs(other: TrackPoint): Long {
        // Absolute, so the argument order does not matter.
        val diff = (timeMs - other.timeMs).let { if(it < 0) -it else it}
        return diff
    }
}
