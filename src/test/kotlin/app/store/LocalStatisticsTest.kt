/*
 * Drives the account's statistics store through save, read, edit and delete, using two metered
 * rides in one shift. After each change it checks that the month and shift totals follow. Every
 * store call returns a reactive result, which await resolves by idling the main looper. Incomes
 * are BigDecimal and are compared with compareTo, so a difference in scale such as 150 against
 * 150.00 does not fail a check.
 */
package app.store

import taxo.metr.math.plainCalculationSettings
import taxo.metr.math.meterRide
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import taxo.metr.Act
import taxo.metr.getDriverAccount
import java.math.BigDecimal
import taxo.base.await

@RunWith(RobolectricTestRunner::class)
class LocalStatisticsTest {



    @Test
    fun finishedRidesReachMonthsShiftsAndRidesAndEditsFollowThrough() {
        Robolectric.buildActivity(Act::class.java).setup()
        ShadowLooper.idleMainLooper()
        val account = getDriverAccount()
        plainCalculationSettings()
        val stats = account.statistic
        // The store outlives one test's app (it is a process-wide object): start from no shifts.
        for (month in stats.allMonths.await()) for (old in month.shifts) stats.deleteShift(old.timeBegin).await()
        account.shift.start()
        // The shift's startTime is the key the store files rides under. It comes back as the
        // shift's timeBegin and is passed to getRides, updateIncome, getTotalIncome and
        // deleteRide.
        val shiftId = account.shift.startTime

        val long = meterRide(1_000_000L, 27)
        val short = meterRide(2_000_000L, 9)
        assertEquals(true, stats.saveRide(long).await())
        assertEquals(true, stats.saveRide(short).await())

        val months = stats.allMonths.await()
        assertEquals(1, months.size)
        // compareTo ignores scale, so sums with different numbers of decimal places still match;
        // equals would not.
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
        // After the edit the total is the short ride's income plus 150.00; the long ride's metered
        // price no longer counts.
        val edited = short.income.add(BigDecimal("150.00"))
        assertEquals(0, edited.compareTo(stats.getTotalIncome(shiftId).await()))
        assertEquals(0, edited.compareTo(stats.allMonths.await()[0].income))
        // Index 1 is the long ride, because the list is newest first.
        assertEquals(0, BigDecimal("150.00").compareTo(stats.getRides(shiftId).await()[1].income))

        // Deleting the short ride leaves only the long one in the shift and the month.
        assertEquals(true, stats.deleteRide(shiftId, 2_000_000L).await())
        assertEquals(listOf(1_000_000L), stats.getRides(shiftId).await().map { it.startTime })
        val month = stats.allMonths.await()[0]
        // The month's income now equals the corrected 150.00 alone.
        assertEquals(0, BigDecimal("150.00").compareTo(month.income))
        assertEquals(long.dist, month.dist)
    }
}
