package app.quanetro

import org.junit.Assert.assertEquals
import org.junit.Test
import taxo.base.FareClassic

/** FareClassic keeps its stored names: timeRate is the price per km, distanceRate per minute. */
class FareStateTest {

    private fun fare(setup: FareClassic.() -> Unit) = FareClassic().apply(setup)

    /** Feeds (milliseconds, metres) segments through FareState as the meter chains them. */
    private fun meter(fare: FareClassic, vararg segments: Pair<Long, Float>): FareState =
        segments.fold(FareState()) { last, (ms, metres) -> FareState(last, ms, metres, fare, 0, null) }

    @Test
    fun includedDistanceIsFreeThenPricedPerKm() {
        val fare = fare { fareRate = 1000f; distanceUnit = -1; timeRate = 20f; fareType = 1; minimumUnit = -1 }
        assertEquals(0f, meter(fare, 36_000L to 500f).distanceCost, 1e-4f)
        // 1.5 km driven, 1 km included: 0.5 km at 20, then a whole further km.
        assertEquals(10f, meter(fare, 36_000L to 500f, 72_000L to 1000f).distanceCost, 1e-4f)
        assertEquals(30f, meter(fare, 36_000L to 500f, 72_000L to 1000f, 72_000L to 1000f).distanceCost, 1e-4f)
    }

    @Test
    fun includedTimeIsFreeThenPricedPerMinute() {
        val fare = fare { distanceUnit = 60; fareRate = -1f; distanceRate = 3f; fareType = 1; minimumUnit = -1 }
        assertEquals(0f, meter(fare, 30_000L to 0f).timeCost, 1e-4f)
        // 90 s waited, 60 s included: half a minute at 3, then a whole further minute.
        assertEquals(1.5f, meter(fare, 30_000L to 0f, 60_000L to 0f).timeCost, 1e-4f)
        assertEquals(4.5f, meter(fare, 30_000L to 0f, 60_000L to 0f, 60_000L to 0f).timeCost, 1e-4f)
    }

    @Test
    fun slowSegmentsBillTimeAndFastOnesDistance() {
        val fare = fare { timeRate = 20f; distanceRate = 5f; fareType = 0; minimumUnit = 20 }
        // 100 m in a minute is 6 km/h, at or under the 20 km/h threshold; 1 km in a minute is 60 km/h.
        val state = meter(fare, 60_000L to 100f, 60_000L to 1000f)
        assertEquals(5f, state.timeCost, 1e-4f)
        assertEquals(20f, state.distanceCost, 1e-4f)
        assertEquals(60_000L, state.timeMs)
        assertEquals(1000f, state.distanceMeters, 1e-3f)
    }
}
