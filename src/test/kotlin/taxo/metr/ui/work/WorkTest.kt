/*
 * Covers the work screen, FWork: starting a ride from the tariff list, the live price of running
 * meters, the shift's distance and income, the GPS and battery warnings, and what back does with a
 * shift. GPS fixes come through the shadow LocationManager via drive, which waits real time and
 * idles the looper so each fix is counted. The tests share driverAccount and quanetroList through
 * the app and read results there as well as on screen.
 */
package taxo.metr.ui.work

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.PowerManager
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import taxo.base.BaseSingletone
import taxo.base.Fare
import taxo.base.FareClassic
import taxo.metr.app
import taxo.metr.dialogTexts
import taxo.metr.driverAccount
import taxo.metr.launchAct
import taxo.metr.quanetroList
import taxo.metr.screenTexts
import taxo.metr.tap
import taxo.metr.startRide
import taxo.metr.texts
import taxo.metr.waitFor
import taxo.metr.ui.quanetro.FQuanetro
import taxo.metr.ui.quanetro.RideSummary
import app.report.formatDistance

@RunWith(RobolectricTestRunner::class)
class WorkTest {

    private val s get() = BaseSingletone.strings
    /**
     * Looked up from the running app on each use.
     */
    private val locationManager get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * The first row of the meter list; its text is the meter's current income.
     */
    private fun price(work: FWork) = (work.vQuanetroList.getChildAt(0) as TextView).text.toString()

    @Test
    fun pickingATariffStartsTheShiftAndARideOnANewMeter() {
        val act = launchAct().get()
        act.screenTexts().tap(s.newQuanetro())
        assertTrue(act.getCurrentFragment() is FSelectFareToRide)
        val labels = driverAccount.fares.getEntries().map { it.fullLabel!! }
        // Every tariff label, then the precalculation and cancel entries, in that order.
        assertEquals(labels + s.precalculation() + s.cancel(), act.screenTexts().texts())

        // Picking the second tariff both enables the shift and opens the new meter.
        act.screenTexts().tap(labels[1])
        assertTrue(driverAccount.shift.enabled)
        val id = (act.getCurrentFragment() as FQuanetro).taxiId
        assertEquals(listOf(id), quanetroList.listEntries())
        // The new meter runs on the fare whose label was tapped.
        assertEquals(driverAccount.fares.getEntries()[1].fareClassic.code, quanetroList.find(id)!!.currentFare.code)
    }

    /**
     * A GPS fix at [lat] on the meridian 30 E. Fixes are stamped with the wall clock, and the shift
     * and the meter drop jumps faster than a car, so real time passes between fixes 22 m apart.
     */
    private fun drive(lat: Double) {
        // The wait puts this fix's wall-clock stamp over a second after the last one.
        Thread.sleep(1100)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = 30.0; accuracy = 5f; time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // Advances the main looper by two seconds so the fix is delivered and processed.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    }

    @Test
    fun runningMetersAreListedWithTheirLivePriceAndOpenTheirMeter() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // A tariff of 100 and then 20 a km from the first metre, first in the account's list.
        driverAccount.fares.getFares().add(0, Fare(FareClassic().apply {
            code = "T"; initialCharge = 100f; distancePrice = 20f; includedTime = -1; costMethod = 1; minimalSpeed = -1
        }))
        val controller = launchAct()
        val act = controller.get()
        val id = act.startRide()
        act.vWorkMenu.performClick()
        val work = act.getCurrentFragment() as FWork
        val meter = quanetroList.find(id)!!

        // The listed price follows the meter as it drives, also after the activity was paused.
        drive(50.0)
        drive(50.0002)
        val first = price(work)
        // The list shows the income exactly as the meter's ride prints it.
        assertEquals(meter.ride!!.income.toString(), first)
        // A full pause-to-resume cycle; the list must keep following the meter afterwards.
        controller.pause().stop().restart().start().resume()
        drive(50.0004)
        assertEquals(meter.ride!!.income.toString(), price(work))
        // Compared as BigDecimal, since the texts are prices.
        assertTrue(BigDecimal(price(work)) > BigDecimal(first))

        // The shift can't be finished while a meter runs.
        act.screenTexts().tap(s.finishShift())
        // Refused with a toast, and the shift stays enabled.
        assertEquals(s.cannotFinishShift(), ShadowToast.getTextOfLatestToast())
        assertTrue(driverAccount.shift.enabled)

        work.vQuanetroList.getChildAt(0).performClick()
        assertEquals(id, (act.getCurrentFragment() as FQuanetro).taxiId)
    }

    @Test
    fun theShiftShowsItsDistanceAndIncomeAndFinishesWithTheGps() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val act = launchAct().get()
        act.screenTexts().tap(s.startShift())
        assertTrue(driverAccount.shift.enabled)
        // Starting the shift registers exactly one location listener.
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners().size)

        // Two fixes 0.0002 degree apart: 22.2 m of shift distance.
        drive(50.0)
        drive(50.0002)
        // 0.0002 degree of latitude is about 111 195 m × 0.0002 = 22.2 m, checked within 0.2 m.
        assertEquals(22.2f, driverAccount.shift.distance, 0.2f)

        // A ride finished on its meter counts in the shift's income.
        act.startRide()
        act.screenTexts().tap(s.finish())
        act.dialogTexts().tap(s.yes())
        waitFor { act.getCurrentFragment() is RideSummary }
        val ride = (act.getCurrentFragment() as RideSummary).ride
        act.screenTexts().tap(s.close())

        val work = act.getCurrentFragment() as FWork
        assertEquals(View.VISIBLE, work.vShiftInfo.visibility)
        // The shift keeps metres; the screen shows them divided by 1000.
        assertEquals(formatDistance(driverAccount.shift.distance / 1000f).toString(), work.vShiftDistance.text.toString())
        // The income title is filled asynchronously.
        waitFor { work.vShiftTitle.text.isNotEmpty() }
        // compareTo ignores scale, so 100 and 100.00 count as equal.
        assertEquals(0, ride.income.compareTo(BigDecimal(work.vShiftTitle.text.toString())))
        // The finished ride's meter is no longer listed.
        assertEquals(0, work.vQuanetroList.childCount)

        act.screenTexts().tap(s.finishShift())
        act.dialogTexts().tap(s.finishShift())
        assertFalse(driverAccount.shift.enabled)
        // Finishing the shift removes the location listener.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty())
        assertTrue(act.screenTexts().texts().contains(s.startShift()))
    }

    @Test
    fun warningsShowWhileGpsIsOffOrLocationIsNotAllowedOrTheBatteryIsOptimised() {
        val act = launchAct().get()
        val work = act.getCurrentFragment() as FWork
        // Nothing is granted and the battery is optimised at first.
        assertEquals(View.VISIBLE, work.vWarningGPS.visibility)
        assertEquals(View.VISIBLE, work.vWarningBattery.visibility)

        // The GPS warning explains, then asks for the location permission.
        work.vWarningGPS.performClick()
        ShadowLooper.idleMainLooper()
        act.dialogTexts().tap(s.ok())
        assertTrue(shadowOf(act).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))

        // Granted in the foreground only, the background permission is still asked for.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The callback is invoked directly with a granted result; with only the foreground
        // permissions the warning stays.
        act.onRequestPermissionsResult(1, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(View.VISIBLE, work.vWarningGPS.visibility)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        act.onRequestPermissionsResult(1, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(View.GONE, work.vWarningGPS.visibility)

        // GPS switched off in the system settings.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(app.getSystemService(Context.POWER_SERVICE) as PowerManager).setIgnoringBatteryOptimizations(app.packageName, true)
        // The permission result is sent again so the screen rechecks its warnings with GPS off and
        // the battery exempt.
        act.onRequestPermissionsResult(1, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(View.VISIBLE, work.vWarningGPS.visibility)
        assertEquals(View.GONE, work.vWarningBattery.visibility)
    }

    @Test
    fun backLeavesTheAppAndAsksWhetherToKeepARunningShift() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Without a shift, back leaves and the account goes offline.
        val first = launchAct().get()
        first.onBackPressed()
        assertTrue(first.isFinishing)
        assertEquals(2, driverAccount.state)

        // With one, hiding keeps the shift and the account running.
        val second = launchAct().get()
        second.screenTexts().tap(s.startShift())
        second.onBackPressed()
        // Idling lets the dialog that back posted appear.
        ShadowLooper.idleMainLooper()
        assertTrue(second.dialogTexts().texts().contains(s.hideOrClosePrompt()))
        second.dialogTexts().tap(s.hideApp())
        assertTrue(second.isFinishing)
        assertEquals(1, driverAccount.state)

        // Exit stops the GPS and the account; the shift stays open for the next start.
        val third = launchAct().get()
        third.onBackPressed()
        ShadowLooper.idleMainLooper()
        third.dialogTexts().tap(s.exit())
        assertTrue(third.isFinishing)
        assertEquals(2, driverAccount.state)
        // The shift survives exit, while the GPS listener is removed.
        assertTrue(driverAccount.shift.enabled)
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty())
    }
}
