/*
 * Checks the meter's pricing rules one at a time without simulated GPS hardware. Each test builds
 * a tariff with fare, starts the meter at a chosen time, then calls onLocation, the toggles, the
 * extra rules or changeFare with explicit timestamps before finishing. Because every time is
 * passed in, each price follows from the numbers in the test alone. startApp turns off rounding
 * and auto-idle first, and one test turns rounding back on.
 */
package taxo.metr.math

import app.quanetro.Bounds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import taxo.base.FareClassic
import taxo.base.RecordData
import taxo.metr.getDriverAccount
import taxo.metr.startAct
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class RideMeterTest {

    private fun startApp() {
        startAct()
        plainCalculationSettings()
    }

    @Test
    fun rideMeteredFromFixesGetsItsTariffsPrice() {
        startApp()
        // Initial charge 100, then 20 per km from the first metre; time is not priced. 27 steps of
        // 0.001 degree north, ten seconds apart: 3.003 km on the meter's sphere.
        val ride = meterRide(1_000_000L, 27)

        assertEquals(0, BigDecimal("3.00").compareTo(ride.distance))
        assertEquals(0, BigDecimal("160.06").compareTo(ride.income))
        // The track kept with the ride: the start and a point at each twentieth of the distance.
        assertEquals(21, ride.fixes.size)
        assertEquals(listOf(50.0, 50.027), listOf(ride.fixes.first().latitude, ride.fixes.last().latitude))
    }

    @Test
    fun perMinuteStepsArePricedForTheTimeSpentUnderEach() {
        startApp()
        // 10 a minute, 20 from the fifth minute, 10 again from the eighth; ten minutes with no fix.
        val steps = arrayListOf(FareClassic.Breakpoint(0f, 10f), FareClassic.Breakpoint(5f, 20f), FareClassic.Breakpoint(8f, 10f))
        val meter = startMeter(fare { code = "S"; minuteSteps = steps; costMethod = 1; minimalSpeed = -1 }, 0L)
        // There are no fixes, so only the ten minutes between 0 and 600_000 ms are priced.
        val ride = meter.finishRide(600_000L)

        // 5 minutes at 10, 3 at 20 and 2 at 10.
        assertEquals(0, BigDecimal("130.00").compareTo(ride.income))
    }

    @Test
    fun idleIsBilledAfterTheFreeMinutesAndPauseIsNot() {
        startApp()
        // Only idle is priced here: 6 a minute after 1 free minute.
        val meter = startMeter(fare {
            code = "W"; waitRate = 6f; freeIdleMinutes = 1; includedTime = -1; includedDistance = -1f; costMethod = 1; minimalSpeed = -1
        }, 0L)
        // Worked: idle runs from 60 s to 240 s, which is 3 minutes; minus the free minute, 2 × 6 =
        // 12. The pause from 300 s to 600 s adds nothing.
        meter.toggleIdle(60_000L, true)
        meter.toggleIdle(240_000L, true)
        meter.togglePause(300_000L, true)
        meter.togglePause(600_000L, true)
        val ride = meter.finishRide(660_000L)

        assertEquals(0, BigDecimal("12.00").compareTo(ride.income))
    }

    @Test
    fun extrasAndTheMinimalChargeJoinThePrice() {
        startApp()
        val meter = startMeter(fare {
            code = "M"; initialCharge = 100f; minimumCost = 300f; includedTime = -1; includedDistance = -1f; costMethod = 1; minimalSpeed = -1
        }, 0L)
        meter.addDopRule(RecordData(code = 7, label = "Luggage", cost = 50f, type = 0), 10_000L)
        // The same code added twice counts twice, unlike the multiplier in the test below.
        meter.addDopRule(RecordData(code = 7, label = "Luggage", cost = 50f, type = 0), 20_000L)
        val ride = meter.finishRide(60_000L)

        // The fare part is raised to the minimal charge, and each added extra counts.
        assertEquals(2, ride.dopCount(7))
        // Worked: the initial 100 is raised to the minimum of 300, then 2 × 50 for the extras
        // gives 400.
        assertEquals(0, BigDecimal("400.00").compareTo(ride.income))
    }

    @Test
    fun calculationSettingsRoundTheDistanceAndThePrice() {
        startApp()
        // Distance in steps of 1 km, rounding up past 0.2 km; money in steps of 10.
        getDriverAccount().config.apply { distanceRounding = Bounds(1f, 0.2f); costRounding = 10f }
        // 30 steps of 0.001 degree: 3.337 km, priced 166.74 before rounding.
        val ride = meterRide(0L, 30)

        // Worked: 3.337 km is 0.337 past the last whole km, more than 0.2, so it becomes 4 km. 100
        // + 3.337 × 20 = 166.74 rounds to 170.
        assertEquals(0, BigDecimal("4.00").compareTo(ride.distance))
        assertEquals(0, BigDecimal("170.00").compareTo(ride.income))
    }

    @Test
    fun multiplierAndHandPricedExtrasAndTheirRemoval() {
        startApp()
        // 20 per km from the first metre; steps of 0.001 degree north (111.23 m), ten seconds apart.
        val meter = startMeter(fare { code = "X"; distancePrice = 20f; includedTime = -1; costMethod = 1; minimalSpeed = -1 }, 0L)
        val double = RecordData(code = 3, label = "Night", distanceMultiplier = 2f, type = 1)
        val handPriced = RecordData(code = 4, label = "Parcel", type = 2)
        for (i in 0..27) {
            meter.onLocation(fix(i * 10_000L, 50.0 + i * 0.001))
            // The per-km price doubles for steps 11 to 20; a multiplier counts once however often added.
            if (i == 10) repeat(2) { meter.addDopRule(double, i * 10_000L) }
            // updateDopRule at fix 20 takes the multiplier away, which is why dopCount(3) is 0 at
            // the end.
            if (i == 20) meter.updateDopRule(double, i * 10_000L)
        }
        // Hand-priced extras keep the price typed for each addition.
        meter.addDopRule(RecordData(handPriced).apply { cost = 35f }, 280_000L)
        meter.addDopRule(RecordData(handPriced).apply { cost = 15f }, 281_000L)
        val ride = meter.finishRide(290_000L)

        // 37 steps' worth at 20 per km: 82.31, plus 35 and 15.
        assertEquals(0, ride.dopCount(3))
        assertEquals(2, ride.dopCount(4))
        assertEquals(0, BigDecimal("132.31").compareTo(ride.income))
    }

    @Test
    fun aTariffChangedMidRidePricesOnFromThereAndIsMeasuredApart() {
        startApp()
        val day = fare {
            status = 1; code = "D"; initialCharge = 100f; distancePrice = 20f; includedTime = -1; costMethod = 1; minimalSpeed = -1
        }
        // The new tariff's rates apply; the initial charge stays the one the ride started with.
        val night = fare {
            status = 2; code = "N"; initialCharge = 500f; distancePrice = 40f; includedTime = -1; costMethod = 1; minimalSpeed = -1
        }
        val meter = startMeter(day, 0L)
        for (i in 0..20) {
            meter.onLocation(fix(i * 10_000L, 50.0 + i * 0.001))
            // The change at fix 10 leaves ten steps on each tariff.
            if (i == 10) meter.changeFare(night, i * 10_000L)
        }
        val ride = meter.finishRide(210_000L)

        // 1.112 km at 20 and 1.112 km at 40.
        assertEquals(0, BigDecimal("166.74").compareTo(ride.income))
        // Measurements are keyed by the tariffs' status numbers, 1 and 2.
        assertEquals(listOf("D", "N"), listOf(1, 2).map { ride.measurements[it]!!.label })
        assertEquals(1112f, ride.measurements[1]!!.minimum, 1f)
        assertEquals(22.25f, ride.measurements[1]!!.average, 0.01f)
        assertEquals(1112f, ride.measurements[2]!!.minimum, 1f)
        assertEquals(44.49f, ride.measurements[2]!!.average, 0.01f)
    }
}
