/*
 * Checks how FareState prices a ride under a FareClassic tariff. The meter helper folds
 * (milliseconds, metres) segments into a chain of states, each built from the previous one, so
 * costs build up as the meter's readings would. One test covers the free included distance and
 * time, and the per-km and per-minute prices after them. The other covers minimalSpeed choosing,
 * segment by segment, whether time or distance is billed.
 */
package app.quanetro

import org.junit.Assert.assertEquals
import org.junit.Test
import taxo.base.FareClassic

/** FareClassic's prices: distancePrice is the price per km, minutePrice per minute. */
class FareStateTest {

    /**
     * Builds a fresh FareClassic and applies the receiver lambda, so each test sets only the
     * prices it needs.
     */
    private fun fare(setup: FareClassic.() -> Unit) = FareClassic().apply(setup)

    /** Feeds (milliseconds, metres) segments through FareState as the meter chains them. */
    private fun meter(fare: FareClassic, vararg segments: Pair<Long, Float>): FareState =
        segments.fold(FareState()) { last, (ms, metres) -> FareState(last, ms, metres, fare, 0, null) }

    @Test
    fun includedDistanceAndTimeAreFreeThenPricedPerKmAndPerMinute() {
        val fare = fare { includedDistance = 1000f; includedTime = 60; distancePrice = 20f; minutePrice = 3f; costMethod = 1; minimalSpeed = -1 }
        val included = meter(fare, 30_000L to 500f)
        // Half a kilometre in 30 s stays within the 1 km and 60 s included, so both costs are
        // still zero.
        assertEquals(0f, included.distanceCost, 1e-4f)
        assertEquals(0f, included.timeCost, 1e-4f)
        // 1.5 km driven in 90 s, 1 km and 60 s included: 0.5 km at 20 and half a minute at 3.
        val past = meter(fare, 30_000L to 500f, 60_000L to 1000f)
        assertEquals(10f, past.distanceCost, 1e-4f)
        assertEquals(1.5f, past.timeCost, 1e-4f)
        // Then the whole further segment: a km and a minute.
        val further = meter(fare, 30_000L to 500f, 60_000L to 1000f, 60_000L to 1000f)
        // The costs add up over the chain: 10 + 20 for distance and 1.5 + 3 for time.
        assertEquals(30f, further.distanceCost, 1e-4f)
        assertEquals(4.5f, further.timeCost, 1e-4f)
    }

    @Test
    fun slowSegmentsBillTimeAndFastOnesDistance() {
        // With costMethod 0 and minimalSpeed 20, each segment is billed for time or for distance
        // but not both: 5 for the slow minute and 20 for the fast km.
        val fare = fare { distancePrice = 20f; minutePrice = 5f; costMethod = 0; minimalSpeed = 20 }
        // 100 m in a minute is 6 km/h, at or under the 20 km/h threshold; 1 km in a minute is 60 km/h.
        val state = meter(fare, 60_000L to 100f, 60_000L to 1000f)
        assertEquals(5f, state.timeCost, 1e-4f)
        assertEquals(20f, state.distanceCost, 1e-4f)
        // timeMs and distanceMeters hold only the last segment's 60 s and 1000 m, not the sums of
        // 120 s and 1100 m.
        assertEquals(60_000L, state.timeMs)
        assertEquals(1000f, state.distanceMeters, 1e-3f)
    }
}
