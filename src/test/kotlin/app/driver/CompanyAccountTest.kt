/*
 * Tests company accounts against local servers, started before and stopped after each test. One
 * test has the dispatcher prepare a driver node with an invite code. It connects through the
 * accounts screen, then checks the linked account's data, that the code was removed, and the
 * status the driver reports. Another test checks that an unknown code links nothing. The third
 * restores a company link from preferences, records a shift and a ride, and reads and edits them
 * through the statistics calls.
 */
package app.driver

import android.widget.EditText
import android.widget.TextView
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import taxo.base.Fare
import taxo.base.FareClassic
import taxo.base.RecordData
import taxo.base.calendarOf
import taxo.base.await
import taxo.base.singleSnapshot
import taxo.metr.Act
import taxo.metr.accounts.DriverAccount
import taxo.metr.accounts.ENetType
import taxo.metr.firebase.CompanyInfo
import taxo.metr.getDriverAccount
import taxo.metr.getMainPrefs
import taxo.metr.math.fix
import taxo.metr.math.meterRide
import taxo.metr.math.plainCalculationSettings
import taxo.metr.shown
import taxo.metr.ui.accounts.FAccounts
import taxo.metr.waitFor
import taxo.servers.LocalServers
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class CompanyAccountTest {

    @Before
    fun startServers() {
        LocalServers.start()
    }

    @After
    fun stopServers() {
        LocalServers.stop()
    }

    /** Types [code] into the accounts screen's connect dialog and presses Connect. */
    private fun connectWithCode(act: Act, code: String) {
        act.openAccounts()
        ShadowLooper.idleMainLooper()
        (act.getCurrentFragment() as FAccounts).connectComAccount()
        // The dialog must hold the only EditText among the shown views, as single() requires. The
        // last view reading Connect is taken as its button.
        val shown = act.window.decorView.shown()
        shown.filterIsInstance<EditText>().single().setText(code)
        shown.filterIsInstance<TextView>().last { it.text.toString() == "Connect" }.performClick()
    }

    @Test
    fun anInviteCodeConnectsTheDriverToTheCompanyWhichThenSeesItsShiftAndPosition() {
        val act = Robolectric.buildActivity(Act::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // As the dispatcher sets up a driver and gives it a one-time code.
        val company = FirebaseDatabase.getInstance().reference.child("owners/o1/companies/c1")
        company.child("info").setValue(CompanyInfo("City Cabs"))
        company.child("drivers/d7").updateChildren(mapOf(
            "fares" to Gson().toJson(listOf(Fare(FareClassic().apply { status = 1; code = "Company day"; initialCharge = 90f }))),
            "dops" to Gson().toJson(listOf(RecordData(1, "Boot", 24, 20f))),
            "inviteCode" to "20261215"))

        connectWithCode(act, "20261215")
        // Connecting is asynchronous, so the test polls until the active account has been replaced
        // by an active company account.
        waitFor { getDriverAccount() is CompanyDriverAccount && getDriverAccount().state == 1 }
        val account = getDriverAccount() as CompanyDriverAccount
        assertEquals("Account connected", ShadowToast.getTextOfLatestToast())
        assertEquals("City Cabs", account.profile.companyName)
        assertEquals(listOf("Company day"), account.fares.getEntries().map { it.code })
        assertEquals(listOf("Boot"), account.dops.getItems().map { it.label })
        // The invite code is used up: the driver node no longer has it once the connection is
        // made.
        assertFalse(company.child("drivers/d7").singleSnapshot().await().hasChild("inviteCode"))

        // The dispatcher sees the shift start and the driver's position.
        val status = FirebaseDatabase.getInstance("https://driver-state-db.example/").reference
            .child("owners/o1/companies/c1/driversStatus/d7")
        // Status goes to a second database instance, under the same owner, company and driver path
        // as the data. Starting the shift and sending a fix are what fill it.
        account.shift.start()
        account.onLocationChanged(fix(System.currentTimeMillis(), 50.001))
        // The position is read only once the latitude 50.001 has arrived. The longitude, which the
        // test never passes, is expected as the whole number 30.
        waitFor { status.singleSnapshot().await().child("lat").value == 50.001 }
        val reported = status.singleSnapshot().await()
        assertEquals(true, reported.child("onShift").value)
        assertEquals(account.shift.startTime, reported.child("shiftTime").value)
        assertEquals(30L, reported.child("lon").value)
    }

    @Test
    fun anUnknownCodeConnectsNothing() {
        val act = Robolectric.buildActivity(Act::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        connectWithCode(act, "11111111")
        // Waits for any toast, because the refusal also arrives asynchronously.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Bad registration code", ShadowToast.getTextOfLatestToast())
        assertTrue(getDriverAccount() !is CompanyDriverAccount)
    }

    private fun money(text: String) = BigDecimal(text)

    @Test
    fun aCompanyShiftsRideIsReadBackByMonthShiftAndRideThroughTheStatisticsFunctions() {
        Robolectric.buildActivity(Act::class.java).setup()
        ShadowLooper.idleMainLooper()
        // A company account as the app restarts one: the link the invite code gave.
        getMainPrefs().edit().putInt("accMode", ENetType.Company.ordinal).putString("accCompanyOwner", "o1")
            .putString("accCompanyName", "c1").putString("accCompanyDriver", "d7").commit()
        DriverAccount.AccountSelector.initAccount()
        waitFor { getDriverAccount().state == 1 }
        val account = getDriverAccount()
        // Applied before the ride is metered, so its price matches the figures asserted below.
        plainCalculationSettings()

        // A shift of ten fixes 0.001 degree apart (1112 m) and a 3 km ride metered at 160.06.
        account.shift.start()
        val shiftKey = account.shift.startTime
        // i runs from 0 to 10, giving eleven fixes ten seconds apart. Each of the ten steps is
        // about 111.2 m, which adds up to the 1112 m shift distance.
        for (i in 0..10) account.onLocationChanged(fix(shiftKey + i * 10_000L, 50.0 + i * 0.001))
        // The ride carries its own 3000 m distance, separate from the shift track, as getRides
        // shows.
        assertEquals(true, account.statistic.saveRide(meterRide(1_000_000L, 27)).await())
        account.finishShift()
        ShadowLooper.idleMainLooper()

        val stats = account.statistic
        val months = stats.allMonths.await()
        assertEquals(1, months.size)
        // compareTo is used instead of equals, so BigDecimal scale does not matter: 160.06 and
        // 160.060 compare as equal.
        assertEquals(0, money("160.06").compareTo(months[0].income))
        assertEquals(1112L, months[0].dist)
        val shifts = stats.getMonthStats(months[0].date.calendarOf()).await().shifts
        assertEquals(listOf(shiftKey), shifts.map { it.timeBegin })
        assertEquals(0, money("160.06").compareTo(shifts[0].income))
        assertEquals(1112L, shifts[0].dist)
        assertEquals(listOf(3000L), stats.getRides(shiftKey).await().map { it.dist })

        // An edited income carries into the month; a deleted ride leaves the shift's distance
        // alone, and a deleted shift leaves no month.
        assertEquals(true, stats.updateIncome(money("150"), shiftKey, 1_000_000L).await())
        assertEquals(0, money("150").compareTo(stats.allMonths.await()[0].income))
        // Deleting the only ride drops the month income to zero. The month distance stays 1112,
        // the shift track's figure rather than the ride's 3000.
        assertEquals(true, stats.deleteRide(shiftKey, 1_000_000L).await())
        assertEquals(0, stats.getRides(shiftKey).await().size)
        val afterDelete = stats.allMonths.await()
        assertEquals(0, BigDecimal.ZERO.compareTo(afterDelete[0].income))
        assertEquals(1112L, afterDelete[0].dist)
        assertEquals(true, stats.deleteShift(shiftKey).await())
        assertEquals(0, stats.allMonths.await().size)
    }
}
