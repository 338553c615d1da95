/*
 * Builds a serializable record of one finished ride from a Ride. Its track, tariff measurements
 * and extra records become compact lists of numbers and preformatted text, kept under short JSON
 * keys. Cost fields are strings built for display, not numbers to compute with. The start and
 * finish addresses are transient and exist only in memory.
 */
package taxo.base.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

import app.quanetro.Ride

import taxo.base.formatDuration
import taxo.base.formatMoney

class StatRide : Serializable {

    @SerializedName("a1")
    var startTime: Long = 0

    @SerializedName("a2")
    var finishTime: Long = 0

    @SerializedName("a3")
    var originalIncome: BigDecimal = BigDecimal.ZERO

    @SerializedName("a4")
    var dist: Long = 0

    @SerializedName("a5")
    var shortTrack: ArrayList<Double>? = null

    @SerializedName("a6")
    var transcript: ArrayList<StatRideTranscript>? = null

    @SerializedName("a7")
    var dops: ArrayList<StatDop>? = null

    @SerializedName("a8")
    var minimalka: String? = null

    @SerializedName("a9")
    var forDist: String? = null

    @SerializedName("a10")
    var forTime: String? = null

    @SerializedName("a11")
    var forIdle: String? = null

    @SerializedName("a12")
    var minimalCost: String? = null

    /**
     * The Ride constructor never sets this, so it stays null there; StatShift.removeRide then
     * subtracts originalIncome instead.
     */
    @SerializedName("a13")
    var income: BigDecimal? = null

    @SerializedName("a14")
    var comment: String? = null

    @SerializedName("a15")
    var discount: Float? = null

    @Transient
    var startAddress: String? = null

    @Transient
    var finishAddress: String? = null

    constructor() {
    }

    constructor(
        startTime: Long = 0,
        finishTime: Long = 0,
        originalIncome: BigDecimal = BigDecimal.ZERO,
        dist: Long = 0,
        shortTrack: ArrayList<Double>? = null,
        transcript: ArrayList<StatRideTranscript>? = null,
        dops: ArrayList<StatDop>? = null,
        minimalka: String? = null,
        forDist: String? = null,
        forTime: String? = null,
        forIdle: String? = null,
        minimalCost: String? = null,
        income: BigDecimal? = null,
        comment: String? = null,
        discount: Float? = null
    ) {
        this.startTime = startTime
        this.finishTime = finishTime
        this.originalIncome = originalIncome
        this.dist = dist
        this.shortTrack = shortTrack
        this.transcript = transcript
        this.dops = dops
        this.minimalka = minimalka
        this.forDist = forDist
        this.forTime = forTime
        this.forIdle = forIdle
        this.minimalCost = minimalCost
        this.income = income
        this.comment = comment
        this.discount = discount
    }

    /**
     * Times, distance and original income are copied as they are; every other field below is
     * derived from the ride.
     */
    constructor(ride: Ride) {
        startTime = ride.startTime
        finishTime = ride.finishTime
        dist = ride.dist
        originalIncome = ride.originalIncome

        // The track is flattened into alternating latitude and longitude, so two fixes give [lat0,
        // lon0, lat1, lon1]; with null or empty fixes, shortTrack stays null.
        if (ride.fixes != null && ride.fixes!!.size > 0) {
            shortTrack = ArrayList()
            for (point in ride.fixes!!) {
                if (shortTrack != null) shortTrack!!.add(point.latitude)
                if (shortTrack != null) shortTrack!!.add(point.longitude)
            }
        }

        // Each measurement gives one entry, in the order of the map's values. The label becomes
        // the name and timestamp/1000 is formatted as a duration. Minimum/1000 is rounded half-up
        // to one decimal, so 12360 gives "12.4". Maximum and average are formatted as money. The
        // list is always set, and is empty when there are no measurements.
        transcript = ride.measurements.values.map { detail ->
            StatRideTranscript(
                detail.label,
                formatDuration(detail.timestamp / 1000),
                BigDecimal(detail.minimum / 1000.0).setScale(1, RoundingMode.HALF_UP).toString(),
                formatMoney(detail.maximum),
                formatMoney(detail.average)
            )
        }.toCollection(ArrayList())

        // Only records of type 0 or 2 become dops; if records exist but none match, dops is an
        // empty list rather than null.
        if (ride.records != null && ride.records!!.size > 0) {
            dops = ride.records!!
                .filter { r -> r.type == 0 || r.type == 2 }
                .map { r -> StatDop(r.label, formatMoney(r.cost)) }
                .toCollection(ArrayList())
        }

        // Fixed-cost rides fill only minimalCost, which is null without tariff or minimumCost.
        // Other rides fill the three cost fields, and the other mode's fields stay null.
        if (ride.isFixedCost) {
            minimalCost = ride.tariff?.minimumCost?.let { formatMoney(it) }
        } else {
            // These are plain toString values, not passed through formatMoney as the dops and
            // transcript costs are.
            minimalka = ride.initialCharge.toString()
            forDist = ride.distanceCost.toString()
            forTime = ride.driveCost.toString()
        }

        // The idle cost is recorded in both modes.
        forIdle = ride.waitCost.toString()
        comment = ride.comment

        startAddress = ride.startAddress
        finishAddress = ride.finishAddress

        discount = ride.discount
    }

}
