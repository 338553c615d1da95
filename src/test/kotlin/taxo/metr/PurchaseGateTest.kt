/*
 * Follows the licence level through billing. Act's start queries purchases and sets level 1 when
 * none is found, and a started purchase flow leaves it at 1. After a recorded purchase, the next
 * Act start finds it, raises the level to 2 and acknowledges the purchase. The level is written
 * off the main thread, so every read goes through awaitLicence, which polls until a deadline.
 */
package taxo.metr

import com.android.billingclient.api.BillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import taxo.base.BaseSingletone

/** Its own sandbox (the package named is none), so the purchase it records stays out of other classes. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["taxo.test.purchase"])
class PurchaseGateTest {

    /** The status is set from a coroutine off the main thread; waits up to two seconds for [want]. */
    private fun awaitLicence(want: Int): Int {
        // Deadline two seconds from now; the loop checks every 10 ms.
        val end = System.currentTimeMillis() + 2000
        while (BaseSingletone.licenseLevel().value != want && System.currentTimeMillis() < end) Thread.sleep(10)
        // Returns the current value even on timeout, so the caller's assertEquals reports the
        // actual level.
        return BaseSingletone.licenseLevel().value
    }

    @Test
    fun profiIsLockedUntilPaidAndOpensAfterThePurchaseIsFound() {
        // Act's start connects billing and queries purchases: none made, so the status is 1.
        val first = Robolectric.buildActivity(Act::class.java).setup()
        ShadowLooper.idleMainLooper()
        assertEquals(1, awaitLicence(1))

        // Buying in the store's own flow buys nothing here (the stand-in cancels it).
        ProfiHelper.startPurchase(first.get())
        ShadowLooper.idleMainLooper()
        // Waiting for 2 must run out and still read 1; the looper is idled again after the wait so
        // work posted meanwhile runs before the next step.
        assertEquals(1, awaitLicence(2).also { ShadowLooper.idleMainLooper() })

        // A completed purchase is found by the query the next Act start runs, and acknowledged.
        val purchase = BillingClient.recordTestPurchase("profi")
        // The first Act is destroyed before the second starts, so the query that finds the
        // purchase comes from the new Act's start.
        first.pause().stop().destroy()
        Robolectric.buildActivity(Act::class.java).setup()
        ShadowLooper.idleMainLooper()
        assertEquals(2, awaitLicence(2))
        // The purchase must be acknowledged by the app once it is found, not only counted for the
        // level.
        assertTrue(purchase.isAcknowledged)
    }
}
