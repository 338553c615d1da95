/*
 * Checks that a first start the local lookup server cannot place leaves the new local account with
 * its built-in tariffs and currency. Because no change is expected, there is nothing to poll for.
 * The test idles the main looper for a fixed 1.5 s of wall time, then checks the three default
 * tariff codes and the currency.
 */
package taxo.metr.accounts.local

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import taxo.metr.Act
import taxo.metr.getDriverAccount
import taxo.servers.LocalServers

@RunWith(RobolectricTestRunner::class)
class UnplacedAddressTest {

    companion object {
        // A machine the IP lookup cannot place: it answers "fail".
        @BeforeClass @JvmStatic
        fun startServers() {
            System.setProperty("taxo.servers.country", "")
            LocalServers.start()
        }

        @AfterClass @JvmStatic
        fun stopServers() {
            LocalServers.stop()
            // Cleared after stopping, so later test classes start without this setting.
            System.clearProperty("taxo.servers.country")
        }
    }

    @Test
    fun aNewLocalAccountTheLookupCannotPlaceKeepsItsDefaultSettings() {
        Robolectric.buildActivity(Act::class.java).setup()
        // Long enough for the lookup and any country request it would make.
        val end = System.currentTimeMillis() + 1_500
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        assertEquals(listOf("By time", "By distance", "Night"), getDriverAccount().fares.getEntries().map { it.code })
        assertEquals("р", getDriverAccount().config.currency)
    }
}
