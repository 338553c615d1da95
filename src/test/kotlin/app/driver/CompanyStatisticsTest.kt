package app.driver

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import taxo.base.asCalendar
import taxo.base.await
import taxo.metr.Act
import taxo.metr.accounts.DriverAccount
import taxo.metr.accounts.ENetType
import taxo.metr.getDriverAccount
import taxo.metr.getMainPrefs
import taxo.metr.math.fix
import taxo.metr.math.meterRide
import taxo.metr.math.plainCalculationSettings
import taxo.servers.LocalServers
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class CompanyStatisticsTest {

    @Before
    fun startServers() {
        LocalServers.start()
    }

    @After
    fun stopServers() {
        LocalServers.stop()
    }

    private fun money(text: String) = BigDecimal(text)

    @Test
    fun aCompanyShiftsRideIsReadBackByMonthShiftAndRideThroughTheStatisticsFunctions() {
        Robolectric.buildActivity(Act::class.java).setup()
        ShadowLooper.idleMainLooper()
        // A company account as the app restarts one: the link the invite code gave.
        getMainPrefs().edit().putInt("accMode", ENetType.Company.ordinal).putString("accCompanyOwner", "o1")
            .putString("accCompanyName", "c1").putString("accCompanyDriver", "d7").commit()
        DriverAccount.initAccount()
        val end = System.currentTimeMillis() + 10_000
        while (getDriverAccount().state != 1 && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper()
        val account = getDriverAccount()
        plainCalculationSettings()

        // A shift of ten fixes 0.001 degree apart (1112 m) and a 3 km ride metered at 160.06.
        account.shift.start()
        val shiftKey = account.shift.stamp
        for (i in 0..10) account.onLocationChanged(fix(shiftKey + i * 10_000L, 50.0 + i * 0.001))
        assertEquals(true, account.statistic.saveRide(meterRide(1_000_000L, 27)).await())
        account.finishShift()
        ShadowLooper.idleMainLooper()

        val stats = account.statistic
        val months = stats.allMonths.await()
        assertEquals(1, months.size)
        assertEquals(0, money("160.06").compareTo(months[0].income))
        assertEquals(1112L, months[0].dist)
        val shifts = stats.getMonthStats(months[0].date.asCalendar()).await().shifts
        assertEquals(listOf(shiftKey), shifts.map { it.timeBegin })
        assertEquals(0, money("160.06").compareTo(shifts[0].income))
        assertEquals(1112L, shifts[0].dist)
        assertEquals(listOf(3000L), stats.getRides(shiftKey).await().map { it.dist })

        // An edited income carries into the month; a deleted ride leaves the shift's distance
        // alone, and a deleted shift leaves no month.
        assertEquals(true, stats.updateIncome(money("150"), shiftKey, 1_000_000L).await())
        assertEquals(0, money("150").compareTo(stats.allMonths.await()[0].income))
        assertEquals(true, stats.updateTimes(shiftKey, 1_000_000L).await())
        assertEquals(0, stats.getRides(shiftKey).await().size)
        val afterDelete = stats.allMonths.await()
        assertEquals(0, BigDecimal.ZERO.compareTo(afterDelete[0].income))
        assertEquals(1112L, afterDelete[0].dist)
        assertEquals(true, stats.deleteShift(shiftKey).await())
        assertEquals(0, stats.allMonths.await().size)
    }
}
