/*
 * Checks that a signed-in network driver's rides, saved during a shift, come back with totals kept
 * by the server, and that those totals follow income edits and deletions. The activity starts
 * first, then the local servers and a sign-in with a Google credential. Only after that is the
 * account chosen, so it comes up as a DriverSession.
 */
package app.driver

import app.driver2.DriverSession
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import taxo.base.calendarOf
import taxo.base.await
import taxo.metr.Act
import taxo.metr.accounts.DriverAccount
import taxo.metr.getDriverAccount
import taxo.metr.math.fix
import taxo.metr.math.meterRide
import taxo.metr.math.plainCalculationSettings
import taxo.metr.waitFor
import taxo.servers.LocalServers
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class NetworkTotalsTest {

    @After
    fun stopServers() {
        LocalServers.stop()
        // Signing out here keeps the next test from starting signed in.
        FirebaseAuth.getInstance().signOut()
    }

    private fun money(text: String) = BigDecimal(text)

    @Test
    fun aNetworkDriversStoredRidesAndTheTotalsTheServerKeepsFromThemFollowEditsAndDeletes() {
        Robolectric.buildActivity(Act::class.java).setup()
        ShadowLooper.idleMainLooper()
        LocalServers.start()
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        ShadowLooper.idleMainLooper()
        DriverAccount.AccountSelector.initAccount()
        waitFor { getDriverAccount().state == 1 }
        val account = getDriverAccount()
        assertTrue(account is DriverSession)
        plainCalculationSettings()

        account.shift.start()
        val shiftKey = account.shift.startTime
        for (i in 0..10) account.onLocationChanged(fix(shiftKey + i * 10_000L, 50.0 + i * 0.001))
        val stats = account.statistic
        // The two rides are metered alike at different start times, 160.06 each, which sums to
        // 320.12.
        assertEquals(true, stats.saveRide(meterRide(1_000_000L, 27)).await())
        assertEquals(true, stats.saveRide(meterRide(2_000_000L, 27)).await())
        account.finishShift()
        ShadowLooper.idleMainLooper()

        val months = stats.allMonths.await()
        assertEquals(1, months.size)
        assertEquals(0, money("320.12").compareTo(months[0].income))
        // The distance comes from the shift's fixes, not from the two 3000 m rides.
        assertEquals(1112L, months[0].dist)
        val shifts = stats.getMonthStats(months[0].date.calendarOf()).await().shifts
        assertEquals(listOf(shiftKey), shifts.map { it.timeBegin })
        assertEquals(0, money("320.12").compareTo(shifts[0].income))

        // The shift's rides are read back with their distance and income.
        val rides = stats.getRides(shiftKey).await()
        // The rides come back in start-time order.
        assertEquals(listOf(1_000_000L, 2_000_000L), rides.map { it.startTime })
        assertEquals(listOf(3000L, 3000L), rides.map { it.dist })
        // Each ride keeps its own income of 160.06, half of the totals.
        assertEquals(0, money("160.06").compareTo(rides[0].income))

        // An edited income replaces the ride's and carries into the totals; a deleted ride is gone
        // from the shift and its totals, and a deleted shift takes its month with it.
        assertEquals(true, stats.updateIncome(money("150"), shiftKey, 1_000_000L).await())
        // Replacing the first ride's 160.06 with 150 gives 150 + 160.06 = 310.06, in both the
        // month and the shift.
        assertEquals(0, money("150").compareTo(stats.getRides(shiftKey).await()[0].income))
        assertEquals(0, money("310.06").compareTo(stats.allMonths.await()[0].income))
        assertEquals(0, money("310.06").compareTo(stats.getMonthStats(months[0].date.calendarOf()).await().shifts[0].income))
        // Deleting the second ride leaves only the edited 150 in the totals.
        assertEquals(true, stats.deleteRide(shiftKey, 2_000_000L).await())
        assertEquals(listOf(1_000_000L), stats.getRides(shiftKey).await().map { it.startTime })
        assertEquals(0, money("150").compareTo(stats.allMonths.await()[0].income))
        assertEquals(true, stats.deleteShift(shiftKey).await())
        assertEquals(0, stats.allMonths.await().size)
    }
}
