/*
 * Computes a ride's running fare one segment at a time: each FareState is built from the previous
 * state plus that segment's elapsed time and distance. A ride is therefore a chain of states that
 * starts from the no-argument constructor and must be extended in track order. Each segment first
 * passes the tariff's included time and distance. The speed rule then decides whether its time or
 * its distance bills, and the billed parts are priced at the tariff's rates. Totals, costs and
 * factors all carry forward.
 */
package app.quanetro

import com.google.gson.annotations.SerializedName
import taxo.base.FareClassic

class FareState {
    /**
     * In initialMode 1 this is only ever 0 or 3. Otherwise bit 2 is set once the included time is
     * used up and bit 1 once the included distance is, each on its own.
     */
    var state: Int = 0; private set

    var timeFactor: Float = 1f; private set
    var distanceFactor: Float = 1f;  private set

    /**
     * elapsedMs and totalDistance count the whole ride, the included part too. timeMs and
     * distanceMeters count only what was billed, and they feed the rate lookups.
     */
    @SerializedName("a1") var elapsedMs: Long = 0; private set
    @SerializedName("a2") var totalDistance: Float = 0.0f; private set
    @SerializedName("a4") var distanceCost: Float = 0.0f; private set
    @SerializedName("a3") var timeCost: Float = 0.0f; private set
    @SerializedName("a6") var distanceMeters: Float = 0.0f; private set // meters
    @SerializedName("a5") var timeMs: Long = 0; private set // milliseconds


    /**
     * The starting state: nothing elapsed or billed, state 0, both factors 1.
     */
    constructor() { }

    constructor(lastState: FareState,
                timeDiffMs: Long,
                value: Float, tarif: FareClassic, serviceCharge: Int, trackPoint: TrackPoint?) {
        // Factors carry over and are then scaled by type-1 adjustments on the point: primary
        // multiplies, secondary divides. A null or zero value leaves a factor unchanged.
        timeFactor = lastState.timeFactor
        distanceFactor = lastState.distanceFactor
        trackPoint?.apply {
            primaryAdjustment?.apply {
                if (type == 1) {
                    distanceMultiplier?.let {
                        if (it != 0f) distanceFactor *= it
                    }
                    timeMultiplier?.let {
                        if (it != 0f) timeFactor *= it
                    }
                }
            }
            secondaryAdjustment?.apply {
                if (type == 1) {
                    distanceMultiplier?.let {
                        if (it != 0f) distanceFactor /= it
                    }
                    timeMultiplier?.let {
                        if (it != 0f) timeFactor /= it
                    }
                }
            }
        }


        elapsedMs = lastState.elapsedMs + timeDiffMs
        totalDistance = lastState.totalDistance + value
        var timeDiff : Long
        var distanceDiff : Float
        // State 0 charges nothing. Once the includedTime seconds or includedDistance distance threshold is
        // passed, state becomes 3 and stays there. A negative value switches that side off.
        if(tarif.initialMode == 1) {
            if (lastState.state == 0) {
                state = if ((tarif.includedTime < 0 && tarif.includedDistance < 0) ||
                    (tarif.includedTime != 0 && tarif.includedDistance != 0f &&
                            (if (tarif.includedDistance < 0) tarif.includedTime > elapsedMs / 1000L
                            else if (tarif.includedTime < 0) !(tarif.includedDistance <= totalDistance)
                            else tarif.includedTime > elapsedMs / 1000L && !(tarif.includedDistance <= totalDistance)))) 0 else 3

                if(state == 0) {
                    distanceDiff = 0f
                    timeDiff = 0L
                } else {
                    val s = elapsedMs / 1_000f
                    var r : Float
                    // r is the share of this segment past the threshold. For time: includedTime 60
                    // with elapsedMs going from 58_000 to 62_000 gives s 62 and r (62 - 60) *
                    // 1_000 / 4_000 = 0.5, so 2_000 ms and half the distance bill. For distance:
                    // includedDistance 1_000, totalDistance 1_030 and value 60 give r 0.5.
                    r =  if (tarif.includedTime != 0 && tarif.includedDistance != 0f) {
                        if (tarif.includedTime >= 0 && s >= tarif.includedTime) {
                            ((s - tarif.includedTime) * 1_000f / timeDiffMs)
                        } else {
                            if (value <= 0f)
                                1f
                            else
                                ((totalDistance - tarif.includedDistance) / value)
                        }
                    } else {
                        1f
                    }
                    timeDiff = (timeDiffMs * r).toLong()
                    distanceDiff = value * r
                    // A NaN here, as from an infinite r times a value of 0, is reset to 0.
                    if(distanceDiff.isNaN()) {
                        distanceDiff = 0f
                    }
                }

            } else {
                state=3
                timeDiff = timeDiffMs
                distanceDiff = value
            }
        } else {
            // Here the time and distance thresholds are checked separately. On the step a side
            // crosses, it bills its whole excess over the threshold; after that it bills the full
            // segment.
            if((lastState.state and 2) == 0) {
                // time

                var s1 = 2
                if(tarif.includedTime < 0 || tarif.includedTime > elapsedMs / 1_000) {
                    s1 = 0
                }
                state = s1 or state
                if(s1 == 0) {
                    timeDiff = 0
                } else {
                    // includedTime 60 and elapsedMs 62_000 give 2_000 ms billed on the crossing
                    // step.
                    timeDiff = elapsedMs - tarif.includedTime * 1_000
                }
            } else {
                state = 2
                timeDiff = timeDiffMs
            }
            if((lastState.state and 1) == 0) {
                // distance
                var s1 = 1
                if(tarif.includedDistance < 0 || tarif.includedDistance > totalDistance) {
                    s1 = 0
                }
                state = state or s1
                if(s1 == 0) {
                    distanceDiff = 0f
                } else {
                    distanceDiff = totalDistance - tarif.includedDistance
                }
            } else {
                state = state or 1
                distanceDiff = value
            }
        }

        // Segment distance per second times 3.6, the factor from meters per second to km/h; a
        // timeDiffMs of 0 makes it infinite or NaN.
        val speed = (value * 1_000 / timeDiffMs) * 3.6f
        // Speed decides which part bills. With a non-zero costMethod, time stops above
        // effectiveMinimalSpeed. With 0, only time counts at or below it and only distance above
        // it. minimalSpeed -1 always drops distance.
        if(tarif.costMethod != 0) {
            if (tarif.minimalSpeed >= 0 && speed > tarif.effectiveMinimalSpeed) {
                timeDiff = 0L

            }
        }else {
            if(tarif.minimalSpeed == -1 || speed <= tarif.effectiveMinimalSpeed) {
                distanceDiff = 0f
            } else {
                timeDiff = 0
            }
        }

        distanceCost = lastState.distanceCost
        if(distanceCost.isNaN()) distanceCost = 0f
        if(distanceCost.isInfinite()) distanceCost = 0f
        timeCost = lastState.timeCost

        distanceMeters = lastState.distanceMeters
        timeMs = lastState.timeMs

        // With a non-zero serviceCharge, the costs and billed totals are copied unchanged from the
        // last state.
        if(serviceCharge == 0) {
            val distanceRate = tarif.distancePriceBetween(distanceMeters / 1_000f, (distanceMeters + distanceDiff) / 1_000f)
            val timeRate = tarif.minutePriceBetween(timeMs / 60_000f, (timeMs + timeDiff) / 60_000f)
            // The previous state's factors price this segment, so an adjustment on this segment's
            // trackPoint first affects the next one. Each rate is looked up for the span from the
            // billed total before to the billed total after, divided into km and minutes.
            distanceCost = distanceCost + ((distanceDiff / 1_000f) *  distanceRate * lastState.distanceFactor)
            val newDistanceCost = distanceCost

            distanceMeters += distanceDiff
            timeCost = timeCost + ((timeDiff / 60_000f) * timeRate * lastState.timeFactor)
            timeMs += timeDiff
            if(newDistanceCost.isNaN()) distanceCost = 0f
            if(distanceCost.isInfinite()) distanceCost = 0f
        }


    }
}
