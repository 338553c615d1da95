/*
 * Checks that while the license level is 1 a second meter is refused and the Profi purchase
 * offered, and that after a recorded purchase a fresh activity reaches level 2 and runs two
 * meters. The first activity is destroyed and a new one launched, so the purchase is found on
 * start.
 */
package taxo.metr.ui.work

import com.android.billingclient.api.BillingClient
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import taxo.base.BaseSingletone
import taxo.metr.dialogTexts
import taxo.metr.launchAct
import taxo.metr.quanetroList
import taxo.metr.screenTexts
import taxo.metr.startRide
import taxo.metr.tap
import taxo.metr.texts
import taxo.metr.waitFor

/**
 * Records a purchase, which the billing stand-in keeps for the rest of the JVM run. Robolectric
 * shares one sandbox (and its static state) between test classes of the same configuration, so
 * this class takes a configuration of its own: it starts unpaid whatever ran before it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["taxo.metr.ui.work"])
class SecondRideNeedsProfiTest {

    private val s get() = BaseSingletone.strings

    @Test
    fun aSecondMeterAtOnceOffersProfiUntilItIsBought() {
        val first = launchAct()
        val act = first.get()
        // The license level loads asynchronously; level 1 is awaited before the first ride starts.
        waitFor { BaseSingletone.licenseLevel().value == 1 }
        act.startRide()
        act.vWorkMenu.performClick()

        // Unpaid: the second ride is refused and the purchase offered; the store buys nothing here.
        act.screenTexts().tap(s.newQuanetro())
        assertTrue(act.getCurrentFragment() is FWork)
        assertTrue(act.dialogTexts().texts().contains(s.quanetroAlreadyRunning()))
        act.dialogTexts().tap(s.profiSubscription())
        assertTrue(act.dialogTexts().texts().contains(s.profiDescription()))
        // The second tap, on the description page, asks the store to buy, which leaves the level
        // at 1.
        act.dialogTexts().tap(s.profiSubscription())
        assertEquals(1, BaseSingletone.licenseLevel().value)
        assertEquals(1, quanetroList.size())

        // Bought, found by the next start: a second meter runs beside the first.
        BillingClient.recordTestPurchase("profi")
        first.pause().stop().destroy()
        val next = launchAct().get()
        waitFor { BaseSingletone.licenseLevel().value == 2 }
        // Lets delayed work posted on start run for a second before the ride is started.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        next.startRide()
        assertEquals(2, quanetroList.size())
    }
}
