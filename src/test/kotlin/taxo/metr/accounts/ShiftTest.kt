/*
 * Exercises a driver's shift from start to finish for three account kinds: local, network session
 * and company. Each test taps the start button, feeds simulated GPS fixes through the shadow
 * LocationManager, checks what the shift or the remote status node recorded, and then confirms
 * finishing. fixAfter moves Robolectric's clock forward before each fix, so distances, send
 * intervals and stored times all follow that clock. The @Before hook moves the clock to the
 * present and grants location permissions, and the @After hook signs Firebase out.
 */
package taxo.metr.accounts

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import app.driver.CompanyDriverAccount
import app.driver2.DriverSession
import app.stats.db.StatStore
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.database.FirebaseDatabase
import java.time.Duration
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystem
import org.robolectric.shadows.ShadowSystemClock
import taxo.base.BaseSingletone
import taxo.base.await
import taxo.base.singleSnapshot
import taxo.metr.Act
import taxo.metr.ForegroundService
import taxo.metr.app
import taxo.metr.getDriverAccount
import taxo.metr.getMainPrefs
import taxo.metr.math.GpsListener

/** The app's own classes read Robolectric's clock, so the shift's time and the fixes' times follow it. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["taxo.", "app."])
class ShiftTest {

    /**
     * Looked up on each use, so it shadows the LocationManager of the app at that moment.
     */
    private val locations get() = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    /** [seconds] later, a GPS fix [north] degrees north of 50° N on 30° E. */
    private fun fixAfter(seconds: Long, north: Double) {
        // Advancing first means the fix's elapsedRealtimeNanos, read below, carries the new clock
        // time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds))
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 50.0 + north; longitude = 30.0; accuracy = 5f
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // Runs what was posted to the main looper, so the fix is handled before the caller's
        // assertions.
        ShadowLooper.idleMainLooper()
    }

    /** Robolectric's clock starts near 1970; it is set to today, as a phone's would be. */
    @Before
    fun allowGpsAtTodaysTime() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Adds the current wall-clock milliseconds to the shadow clock, so shift start times and
        // month keys land in the present and not near zero.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis()))
    }

    @After
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    fun localShiftCountsItsDistanceFromGpsAndFinishingClearsIt() {
        val act = Robolectric.buildActivity(Act::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // This time and the time read after the tap bracket the shift's start time.
        val clicked = ShadowSystem.currentTimeMillis()
        act.tap(BaseSingletone.strings.startShift())
        val shift = getDriverAccount().shift
        val started = shift.startTime
        assertTrue(shift.enabled)
        assertTrue(started in clicked..ShadowSystem.currentTimeMillis())
        // The shift is also recorded in StatStore under its start time.
        assertTrue(StatStore.loadShifts().any { it.timeBegin == started })
        // nextStartedService removes the record it returns, so the later nextStoppedService check
        // sees the stop on its own.
        assertEquals(ForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(act.viewWithText(BaseSingletone.strings.finishShift()) != null)

        // Five fixes 0.001° (111 m) apart, ten seconds apart; a jump of 11 km in ten seconds is
        // dropped, and the next fix counts from the last one kept.
        fixAfter(0, 0.0)
        fixAfter(10, 0.001)
        fixAfter(10, 0.002)
        fixAfter(10, 0.1)
        fixAfter(10, 0.003)
        fixAfter(10, 0.004)
        // Worked: the kept fixes at 0, 0.001, 0.002, 0.003 and 0.004 make four steps of about
        // 111.2 m, which is 444.8 m, and the 0.1 fix adds nothing.
        assertEquals(444.8f, shift.distance, 0.5f)
        // Kept with the account: the account built again has the same running shift.
        DriverAccount.AccountSelector.initAccount()
        val reloaded = getDriverAccount().shift
        assertTrue(reloaded.enabled)
        assertEquals(started, reloaded.startTime)
        assertEquals(shift.distance, reloaded.distance)
        fixAfter(10, 0.005)
        val end = System.currentTimeMillis() + 5000
        // Waits up to 5 s of wall time for five GPS points to be stored. The deadline set here
        // also bounds the wait after finishing.
        while (GpsListener.pointsBetween(0, Long.MAX_VALUE).size < 5 && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper()
        assertEquals(5, GpsListener.pointsBetween(0, Long.MAX_VALUE).size)

        // Finishing (confirmed in the dialog) stops the GPS and clears the shift and the stored GPS
        // points.
        act.tap(BaseSingletone.strings.finishShift())
        act.tap(BaseSingletone.strings.finishShift())
        assertFalse(getDriverAccount().shift.enabled)
        assertEquals(0f, getDriverAccount().shift.distance)
        // Finishing stops the foreground service that the shift started.
        assertEquals(ForegroundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertTrue(act.viewWithText(BaseSingletone.strings.startShift()) != null)
        while (GpsListener.pointsBetween(0, Long.MAX_VALUE).isNotEmpty() && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper()
        assertEquals(0, GpsListener.pointsBetween(0, Long.MAX_VALUE).size)
        // Rebuilding the account after finishing must not bring the shift back.
        DriverAccount.AccountSelector.initAccount()
        assertFalse(getDriverAccount().shift.enabled)
    }

    @Test
    fun networkShiftWritesTheDriversStatusAndPositionEveryFifteenSecondsAndEndsIt() {
        // The sign-in happens before the account is built, and initAccount must then give a
        // DriverSession.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        DriverAccount.AccountSelector.initAccount()
        val act = Robolectric.buildActivity(Act::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(DriverSession::class.java, getDriverAccount().javaClass)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // stored makes a single read of this user's status node and waits for it, so each check
        // sees the last value written.
        val status = FirebaseDatabase.getInstance("https://driver-status.example/").reference
            .child("drivers").child(uid).child("status")
        fun stored(key: String) = status.child(key).singleSnapshot().await().value
        // Converting through Number accepts any numeric type the database returns.
        fun number(key: String) = (stored(key) as Number).toDouble()

        act.tap(BaseSingletone.strings.startShift())
        val started = getDriverAccount().shift.startTime
        assertEquals(true, stored("onShift"))
        assertEquals(started, stored("shiftTime"))

        // The first fix is sent; the next, 10 s later, waits; the one 20 s after the first is sent.
        fixAfter(0, 0.0)
        assertEquals(50.0, number("lat"), 1e-9)
        // Ten seconds after the last sent fix is too soon, so lat stays 50.0. Twenty seconds after
        // it, the fix at 0.002 is sent.
        fixAfter(10, 0.001)
        assertEquals(50.0, number("lat"), 1e-9)
        fixAfter(10, 0.002)
        assertEquals(50.002, number("lat"), 1e-9)
        // dist is the shift's two steps of about 111.2 m each, 222.4 m, even though the fix at
        // 0.001 was never sent.
        assertEquals(222.4, number("dist"), 0.5)
        assertEquals(ShadowSystem.currentTimeMillis(), stored("ctime"))

        // Signing out waits for the shift's end.
        act.openAccounts()
        ShadowLooper.idleMainLooper()
        act.tap(BaseSingletone.strings.local())
        // While a shift is running, choosing Local shows a prompt to finish first, and the
        // DriverSession stays.
        assertTrue(act.viewWithText(BaseSingletone.strings.finishShiftBeforeSwitch()) != null)
        assertEquals(DriverSession::class.java, getDriverAccount().javaClass)
        // Goes back to the work screen, where the finish button is.
        act.openWork()
        ShadowLooper.idleMainLooper()

        // Finishing ends the shift in the status and keeps its distance in the month's statistics.
        val finishing = ShadowSystem.currentTimeMillis()
        act.tap(BaseSingletone.strings.finishShift())
        act.tap(BaseSingletone.strings.finishShift())
        assertEquals(false, stored("onShift"))
        assertTrue(stored("shiftTime") as Long in finishing..ShadowSystem.currentTimeMillis())
        val month = Calendar.getInstance().apply { timeInMillis = started }
        // Calendar.MONTH counts from zero, hence the +1. %02d pads months below ten, so month 3
        // becomes "03" after "m" and the year.
        val monthId = String.format("m%d%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1)
        val dist = FirebaseDatabase.getInstance().reference.child("drivers").child(uid)
            .child("statistic/month/$monthId/shiftDist/s$started").singleSnapshot().await().value
        // Stored as the Long 222, the whole part of the 222.4 m.
        assertEquals(222L, dist)
    }

    @Test
    fun companyShiftWritesThePositionEveryTenSecondsOrTenMetresAndEndsIt() {
        val company = FirebaseDatabase.getInstance().reference.child("owners/owner1/companies/company1")
        // The company's info node is written first. The account mode, owner, company and driver
        // keys in the main prefs then make initAccount build a CompanyDriverAccount. commit writes
        // the prefs before initAccount reads them.
        company.child("info").setValue(mapOf("name" to "Fast Taxi"))
        getMainPrefs().edit().putInt("accMode", ENetType.Company.ordinal).putString("accCompanyOwner", "owner1")
            .putString("accCompanyName", "company1").putString("accCompanyDriver", "driver1").commit()
        DriverAccount.AccountSelector.initAccount()
        val act = Robolectric.buildActivity(Act::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(CompanyDriverAccount::class.java, getDriverAccount().javaClass)
        // This status node sits under the company's driversStatus for driver1, in a separate
        // database instance.
        val status = FirebaseDatabase.getInstance("https://driver-state-db.example/").reference
            .child("owners/owner1/companies/company1/driversStatus/driver1")
        fun stored(key: String) = status.child(key).singleSnapshot().await().value
        fun number(key: String) = (stored(key) as Number).toDouble()

        act.tap(BaseSingletone.strings.startShift())
        assertEquals(true, stored("onShift"))
        assertEquals(getDriverAccount().shift.startTime, stored("shiftTime"))

        // Sent: the first fix; not sent: 5 m in 5 s; sent: 33 m from the last sent one; sent: 11 s later.
        fixAfter(0, 0.0)
        assertEquals(50.0, number("lat"), 1e-9)
        // Worked: 0.00005° is about 5.6 m after 5 s, under both the ten-metre and the ten-second
        // limits, so nothing is sent. 0.0003° is about 33 m from the last sent fix, so it is sent
        // after only 2 more seconds.
        fixAfter(5, 0.00005)
        assertEquals(50.0, number("lat"), 1e-9)
        fixAfter(2, 0.0003)
        assertEquals(50.0003, number("lat"), 1e-9)
        val sent = stored("ctime")
        // The same position 11 s after the last sent fix is sent on time alone, so ctime moves to
        // the current clock.
        fixAfter(11, 0.0003)
        assertEquals(ShadowSystem.currentTimeMillis(), stored("ctime"))
        assertTrue(sent != stored("ctime"))

        val finishing = ShadowSystem.currentTimeMillis()
        act.tap(BaseSingletone.strings.finishShift())
        act.tap(BaseSingletone.strings.finishShift())
        assertEquals(false, stored("onShift"))
        // The shift's end time must fall between the tap and the moment after confirming.
        assertTrue(stored("shiftTime") as Long in finishing..ShadowSystem.currentTimeMillis())
    }
}
