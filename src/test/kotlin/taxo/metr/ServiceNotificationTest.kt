/*
 * Runs a shift and checks the foreground service. It checks the service's notification channel,
 * the ongoing notification it starts with, and the price shown at each tick while a ride runs. A
 * second test checks that the service's wake lock is released when the shift ends, even after a
 * second start command. Robolectric only records the service start that Act requests, so each test
 * builds the service by hand from that recorded intent.
 */
package taxo.metr

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPowerManager
import taxo.base.BaseSingletone
import taxo.base.RecordData
import taxo.metr.math.fare
import taxo.metr.math.plainCalculationSettings
import taxo.metr.math.startMeter
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ServiceNotificationTest {

    private fun startShift(): Act {
        val act = startAct()
        plainCalculationSettings()
        // Fine location is granted before the start-shift tap, so that path runs with location
        // allowed.
        shadowOf(getApp()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        act.screenTexts().tap(BaseSingletone.strings.startShift())
        return act
    }

    @Test
    fun theServiceNotificationShowsTheFirstRunningRidesPriceEachTick() {
        startShift()
        val service = Robolectric.buildService(ForegroundService::class.java, shadowOf(getApp()).nextStartedService)
            .create().startCommand(0, 1).get()
        val manager = shadowOf(getApp().getSystemService(NotificationManager::class.java))
        assertEquals(listOf("TF"), manager.notificationChannels.map { it.id })
        // Foreground id 1 is the one the later getNotification(1) reads rely on.
        assertEquals(1, shadowOf(service).lastForegroundNotificationId)
        val waiting = shadowOf(service).lastForegroundNotification
        assertTrue(waiting.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals(BaseSingletone.strings.waiting(), waiting.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        // With an initial charge of 100, the first tick shows 100.00; the 50 extra added below
        // makes it 100 + 50 = 150.00 at the following tick.
        val meter = startMeter(fare { code = "S"; initialCharge = 100f; includedTime = -1; includedDistance = -1f; costMethod = 1; minimalSpeed = -1 },
            System.currentTimeMillis())
        // Advances the main looper's clock by one second, so the service's next tick has run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val first = manager.getNotification(1)
        assertEquals(BaseSingletone.strings.rideInProgress(), first.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // The text begins with the price and then a space; substringBefore keeps only the price.
        assertEquals("100.00", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString().substringBefore(" "))

        // The price shown follows the ride at the next tick.
        meter.addDopRule(RecordData(code = 1, label = "Luggage", cost = 50f, type = 0), System.currentTimeMillis())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("150.00", manager.getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString().substringBefore(" "))
    }

    @Test
    fun aServiceStartedTwiceReleasesItsWakeLockWhenTheShiftEnds() {
        val act = startShift()
        val service = Robolectric.buildService(ForegroundService::class.java, shadowOf(getApp()).nextStartedService)
            .create().startCommand(0, 1)
        // The latest wake lock is the one the service just created.
        val lock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(lock.isHeld)
        // A second start command, as the system's restart of the sticky service gives along with the
        // app's own start after its process was killed during the shift.
        service.get().onStartCommand(null, 0, 2)
        act.screenTexts().tap(BaseSingletone.strings.finishShift())
        // The finish button opens a confirmation dialog whose button has the same text; tapping it
        // there confirms.
        act.dialogTexts().tap(BaseSingletone.strings.finishShift())
        assertEquals(ForegroundService::class.java.name, shadowOf(getApp()).nextStoppedService.component!!.className)
        service.destroy()
        // Checks both the first lock and any newer one, so a second lock taken on the second start
        // must be released too.
        assertFalse(lock.isHeld || ShadowPowerManager.getLatestWakeLock().isHeld)
    }
}
