/*
 * Feeds simulated GPS fixes through the shadow LocationManager into a running meter and checks the
 * priced ride. startGps opens the activity, turns off rounding and auto-idle, grants location
 * permission and starts the app's GPS. gps issues one fix and then idles the main looper for ten
 * seconds, which moves Robolectric's clock, so fixes fall ten seconds apart; later keeps that
 * spacing for actions taken between fixes. The second test also initialises Realm again and builds
 * a new QuanetroListImp to restore the meter from stored data.
 */
package taxo.metr.math

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystem
import taxo.base.RecordData
import io.realm.Realm
import taxo.metr.accounts.QuanetroListImp
import taxo.metr.getApp
import taxo.metr.getDriverAccount
import taxo.metr.startAct
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/** The app's own clock reads (GpsListener stamps each fix with it) follow Robolectric's clock. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["taxo.metr"])
class GpsMeterTest {

    private fun startGps() {
        startAct()
        plainCalculationSettings()
        shadowOf(getApp()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        getApp().startGps()
    }

    /** A fix from the GPS provider on the meridian 30° E, then ten seconds pass. */
    private fun gps(lat: Double, speed: Float, accuracy: Float = 5f) {
        val lm = getApp().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = 30.0; this.speed = speed; this.accuracy = accuracy
            // Both time stamps come from the shadow clock, so they agree with the app's own clock
            // reads.
            time = ShadowSystem.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
    }

    /** A driver's action between two fixes, at Robolectric's clock. */
    private fun later(action: (Long) -> Unit) {
        // Five seconds before and five after the action keep the ten-second gap that gps leaves
        // between fixes.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        action(ShadowSystem.currentTimeMillis())
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
    }

    @Test
    fun slowFixesIdleTheMeterWhereTheSettingAsksAndInaccurateFixesAreDropped() {
        startGps()
        // Overrides the autoIdle = 0 that startGps set, so slow fixes can idle the meter.
        getDriverAccount().config.autoIdle = 1
        // 20 per km; idle 6 a minute after 1 free minute.
        val start = ShadowSystem.currentTimeMillis()
        val meter = startMeter(fare {
            code = "A"; distancePrice = 20f; waitRate = 6f; freeIdleMinutes = 1; includedTime = -1; costMethod = 1; minimalSpeed = -1
        }, start)
        repeat(6) { gps(50.0, 0f) }
        for (k in 1..10) gps(50.0 + k * 0.001, 11f)
        repeat(18) { gps(50.010, 0f) }
        gps(50.013, 0f, accuracy = 100f)
        val ride = meter.finishRide(ShadowSystem.currentTimeMillis())

        // Worked: 6 + 10 + 18 + 1 fixes, each followed by ten seconds, make 350 s.
        assertEquals(350_000L, ride.finishTime - start)
        // Only the ten moving steps of 0.001° add distance, about 1.11 km. The 100 m-accuracy fix
        // 0.003° past 50.010 adds nothing.
        assertEquals(0, BigDecimal("1.11").compareTo(ride.distance))
        // About 22.24 of the 39.02 is distance at 20 per km; the rest comes from idle time billed
        // at 6 a minute after the free minute.
        assertEquals(0, BigDecimal("39.02").compareTo(ride.income))
    }

    @Test
    fun aRunningMeterRestoredAfterARestartGivesTheSamePrice() {
        startGps()
        // Initial 100, 20 per km, idle 6 a minute after 1 free minute.
        val start = ShadowSystem.currentTimeMillis()
        val meter = startMeter(fare {
            code = "R"; initialCharge = 100f; distancePrice = 20f; waitRate = 6f; freeIdleMinutes = 1; includedTime = -1; costMethod = 1; minimalSpeed = -1
        }, start)
        for (k in 0..4) gps(50.0 + k * 0.001, 11f)
        later { meter.toggleIdle(it, true) }
        repeat(5) { gps(50.004, 0f) }
        later { meter.toggleIdle(it, true) }
        later { meter.addDopRule(RecordData(code = 1, label = "Luggage", cost = 50f, type = 0), it) }
        later { meter.addDopRule(RecordData(code = 2, label = "Night", distanceMultiplier = 2f, type = 1), it) }
        for (k in 5..9) gps(50.0 + k * 0.001, 11f)
        later { meter.togglePause(it, true) }
        repeat(5) { gps(50.009, 0f) }
        // The fixes reach the store in batches of five, written off the main thread.
        val now = ShadowSystem.currentTimeMillis()
        val end = System.currentTimeMillis() + 10_000
        // Twenty fixes (5 + 5 + 5 + 5) must be stored before the restart. The wait lasts up to 10
        // s of wall time, and the same deadline bounds the load waits below.
        while (GpsListener.pointsBetween(start, now).size < 20 && System.currentTimeMillis() < end) Thread.sleep(10)
        // The price before the restart, taken at now so the restored meter can be compared at the
        // same moment.
        val before = meter.updateRide(now)!!

        // A new process: the store is read back from its files and a new meter list restores the meter.
        Realm.init(getApp())
        val restarted = QuanetroListImp()
        // The new list loads asynchronously; the loop idles the main looper until it reports that
        // it is loaded.
        while (!restarted.isLoaded() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        val restored = restarted.find("taxi_test")!!
        val after = restored.updateRide(now)!!

        assertEquals(ERideState.Pause, restored.getRideState())
        assertEquals(listOf(1, 1), listOf(after.dopCount(1), after.dopCount(2)))
        // 1 km: 4.5 steps at 20 and 4.125 at 40 (x2), the 3/8 step in idle unpriced (free minute); 50 extra.
        assertEquals(0, BigDecimal("1.00").compareTo(after.distance))
        assertEquals(0, BigDecimal("178.36").compareTo(after.income))
        assertEquals(before.income, after.income)

        // A finished ride leaves the store: the next start restores no meter.
        restored.finishRide(now)
        Realm.init(getApp())
        val next = QuanetroListImp()
        while (!next.isLoaded() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        // Zero meters: nothing from the finished ride was restored.
        assertEquals(0, next.size())
    }
}
