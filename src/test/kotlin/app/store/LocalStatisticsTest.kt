package app.store

import android.location.Location
import app.quanetro.Bounds
import app.quanetro.Ride
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import taxo.base.Fare
import taxo.base.FareClassic
import taxo.metr.Act
import taxo.metr.getDriverAccount
import taxo.metr.getQuanetroList
import java.math.BigDecimal
import taxo.base.await

@RunWith(RobolectricTestRunner::class)
class LocalStatisticsTest {


    private fun fix(time: Long, lat: Double) = Location("gps").apply {
        this.time = time; latitude = lat; longitude = 30.0; accuracy = 5f
    }

    /** A ride metered on the app's meter: 100 initial charge and 20 per km, [steps] of 0.001 degree north. */
    private fun meterRide(start: Long, steps: Int): Ride {
        val fare = Fare(FareClassic().apply {
            code = "T"; minimumFare = 100f; timeRate = 20f; distanceUnit = -1; fareType = 1; minimumUnit = -1
        })
        val meter = getQuanetroList().resolveEntry("taxi_test", fare)!!
        meter.startRide(fare, start)
        for (i in 0..steps) meter.onLocation(fix(start + i * 10_000L, 50.0 + i * 0.001))
        return meter.finishRide(start + steps * 10_000L + 10_000L)
    }

    @Test
    fun finishedRidesReachMonthsShiftsAndRidesAndEditsFollowThrough() {
        Robolectric.buildActivity(Act::class.java).setup()
        ShadowLooper.idleMainLooper()
        val account = getDriverAccount()
        account.config.apply { speedFactor = 0f; tariff = Bounds(0f, 0f); decimals = 0; roundingMode = 0 }
        val stats = account.statistic
        // The store outlives one test's app (it is a process-wide object): start from no shifts.
        for (month in stats.allMonths.await()) for (old in month.shifts) stats.deleteShift(old.timeBegin).await()
        account.shift.start()
        val shiftId = account.currentShift.timeBegin

        val long = meterRide(1_000_000L, 27)
        val short = meterRide(2_000_000L, 9)
        assertEquals(true, stats.saveRide(long).await())
        assertEquals(true, stats.saveRide(short).await())

        val months = stats.allMonths.await()
        assertEquals(1, months.size)
        assertEquals(0, long.income.add(short.income).compareTo(months[0].income))
        assertEquals(long.dist + short.dist, months[0].dist)
        val shift = months[0].shifts.single()
        assertEquals(shiftId, shift.timeBegin)
        assertEquals(0, months[0].income.compareTo(shift.income))

        val rides = stats.getRides(shiftId).await()
        // Newest first.
        assertEquals(listOf(2_000_000L, 1_000_000L), rides.map { it.startTime })
        assertEquals(0, short.income.compareTo(rides[0].income))
        assertEquals(long.dist, rides[1].dist)

        // The driver corrects the long ride's price: the shift and month totals take the new one.
        assertEquals(true, stats.updateIncome(BigDecimal("150.00"), shiftId, 1_000_000L).await())
        val edited = short.income.add(BigDecimal("150.00"))
        assertEquals(0, edited.compareTo(stats.getTotalIncome(shiftId).await()))
        assertEquals(0, edited.compareTo(stats.allMonths.await()[0].income))
        assertEquals(0, BigDecimal("150.00").compareTo(stats.getRides(shiftId).await()[1].income))

        // Deleting the short ride leaves only the long one in the shift and the month.
        assertEquals(true, stats.updateTimes(shiftId, 2_000_000L).await())
        assertEquals(listOf(1_000_000L), stats.getRides(shiftId).await().map { it.startTime })
        val month = stats.allMonths.await()[0]
        assertEquals(0, BigDecimal("150.00").compareTo(month.income))
        assertEquals(long.dist, month.dist)
    }
}
