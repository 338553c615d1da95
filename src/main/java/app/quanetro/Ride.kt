/*
 * Holds the metered results of one ride and derives its money and time figures. The metered var
 * fields are set first, and then computeTotals and computeSegments fill the read-only fields from
 * them. Each of these must run again after its inputs change, since nothing recomputes them.
 * income and originalIncome are worked out on every read from totalCost, discount and manualSumm.
 */
package app.quanetro

import java.math.BigDecimal
import taxo.base.FareClassic
import taxo.base.MeasurementRecord
import taxo.base.RecordData
import taxo.base.roundToStep
import taxo.base.roundUpToStep
import taxo.base.toScaledDecimal

/**
 * One reading of a meter from startTime to finishTime. RideTracker fills in what it metered;
 * computeTotals works out the distance and the price from that, computeSegments the time parts.
 * Money is in BigDecimal with two decimals, distances in km (miles with measureUnit 1), times in
 * seconds unless the name says Ms.
 */
class Ride(val startTime: Long, val finishTime: Long, private val config: QuanetroConfig) {

    /** The last meter step, with the whole and the charged distance and time and their costs. */
    var finalState: FareState? = null
    /** Idle cost as metered: idle minutes past the fare's free (freeIdleMinutes) ones times waitRate. */
    var timeCost: Float = 0f
    /** All idle time, free minutes included. */
    var chargedMs: Long = 0
    /** All paused time, which is not billed. */
    var pauseMs: Long = 0
    /** Every extra added and not removed, one entry per addition. */
    var dopRules: ArrayList<RecordData> = ArrayList()
    /** The fare in force at finishTime. */
    var tariff: FareClassic? = null
    /**
     * Per fare status: time (timestamp), distance (minimum), distance cost (average) and time cost
     * (maximum). Filled by finishRide.
     */
    var measurements: HashMap<Int?, MeasurementRecord> = HashMap()
    /** About 20 points along the track, filled by finishRide. */
    var fixes: ArrayList<LocationFix> = ArrayList()

    /**
     * Free text and the two addresses; none of them is used in pricing.
     */
    var comment: String? = null
    var startAddress: String? = null
    var finishAddress: String? = null
    /** A sum the driver typed in; it replaces the price. */
    var manualSumm: BigDecimal? = null
    /** Discount in percent off the price. */
    var discount: Float = 0f

    /**
     * Whole distance, rounded by the config's distance rounding (distanceRounding: its step,
     * and free, the rest that still rounds down).
     */
    var distance: BigDecimal = BigDecimal.ZERO; private set
    /** The distance billed per km, past the included distance. */
    var driveDistance: BigDecimal = BigDecimal.ZERO; private set
    /**
     * Cost of the per-km distance, taken from the last meter step.
     */
    var distanceCost: BigDecimal = BigDecimal.ZERO; private set
    /** Cost of the time billed per minute. */
    var driveCost: BigDecimal = BigDecimal.ZERO; private set
    var waitCost: BigDecimal = BigDecimal.ZERO; private set
    /** The fare's initial charge. */
    var initialCharge: BigDecimal = BigDecimal.ZERO; private set
    /** Fixed (type 0) and hand-priced (type 2) extras. Type 1 extras scale the rates instead. */
    var extrasCost: BigDecimal = BigDecimal.ZERO; private set
    /** True when the fare's minimal charge (minimumCost) is above initial, distance and time cost. */
    var isFixedCost: Boolean = false; private set
    /** Initial charge plus distance and time cost, or the minimal charge when that is more. */
    var fareCost: BigDecimal = BigDecimal.ZERO; private set
    /** fareCost plus idle cost and extras, rounded up to the config's money step (costRounding). */
    var totalCost: BigDecimal = BigDecimal.ZERO; private set

    var duration: Long = 0; private set
    /** Time billed per minute. */
    var driveTime: Long = 0; private set
    /** Time neither idle nor paused. */
    var travelTime: Long = 0; private set
    /** Idle time past the free minutes. */
    var waitTime: Long = 0; private set

    /** The rounded distance in metres. */
    val dist: Long get() = distance.movePointRight(3).toLong()

    /** dopRules and measurements under the names the screens read them by. */
    val records: ArrayList<RecordData> get() = dopRules
    /**
     * Returns the same map object, not a copy.
     */
    val segments: HashMap<Int?, MeasurementRecord> get() = measurements

    /** The price after the discount. */
    val originalIncome: BigDecimal
        get() = if (discount == 0f) totalCost else roundUpToStep(
            totalCost.multiply(BigDecimal(100).subtract(BigDecimal(discount.toString())))
                .movePointLeft(2), config.costRounding)

    /** What the rider pays: the typed-in sum, else the price after the discount. */
    val income: BigDecimal get() = manualSumm ?: originalIncome

    /**
     * Since dopRules has one entry per addition, this is how many times the extra with that code
     * was added.
     */
    fun dopCount(code: Int): Int = dopRules.count { it.code == code }

    /**
     * Prices the ride from finalState, tariff, timeCost and dopRules; a ride with no final state
     * is priced from a fresh FareState.
     */
    fun computeTotals() {
        val state = finalState ?: FareState()
        // totalDistance is in metres, and dividing by 1000 gives km before the rounding.
        distance = roundToStep(state.totalDistance / 1000f, config.distanceRounding, 2)
        driveDistance = (state.distanceMeters / 1000f).toScaledDecimal(2)
        distanceCost = money(state.distanceCost)
        driveCost = money(state.timeCost)
        waitCost = money(timeCost)
        initialCharge = money(tariff?.initialCharge ?: 0f)
        // Each extra's cost goes to two decimals before it is added.
        extrasCost = dopRules.filter { it.type == 0 || it.type == 2 }
            .fold(BigDecimal.ZERO) { sum, r -> sum.add(money(r.cost)) }

        val metered = initialCharge.add(distanceCost).add(driveCost)
        val minimalCharge = tariff?.minimumCost?.let { money(it) }
        // False when there is no tariff or the tariff has no minimumCost. Example: initial 2.00,
        // distance 3.50 and time 1.00 give 6.50, and a minimumCost of 8 makes this true and
        // fareCost 8.00.
        isFixedCost = minimalCharge != null && metered < minimalCharge
        // The !! cannot fail, because isFixedCost is true only when minimalCharge is non-null.
        fareCost = if (isFixedCost) minimalCharge!! else metered
        // Continuing the example, idle 0.40 and extras 1.00 give 9.40, which is then rounded up to
        // the costRounding step.
        totalCost = roundUpToStep(fareCost.add(waitCost).add(extrasCost), config.costRounding)
    }

    /**
     * Works in whole seconds: each difference is divided by 1000 and the remainder dropped.
     */
    fun computeSegments() {
        duration = (finishTime - startTime) / 1000
        driveTime = (finalState?.timeMs ?: 0L) / 1000
        // Idle and paused time are both taken out; for example, 600000 ms with 120000 idle and
        // 60000 paused gives 420 s.
        travelTime = (finishTime - startTime - chargedMs - pauseMs) / 1000
        // Only idle time past the free minutes counts, never below zero. 300000 ms of idle with 3
        // free minutes gives 120 s, and with 6 free minutes it gives 0.
        waitTime = maxOf(0L, chargedMs - (tariff?.freeIdleMinutes ?: 0) * 60_000L) / 1000
    }

    /**
     * Every money field goes through here, so all of them share one scale of two decimals.
     */
    private fun money(value: Float): BigDecimal = value.toScaledDecimal(2)
}
