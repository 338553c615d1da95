/*
 * Checks first-start setup of a local account from the country that the local servers report. The
 * property is set and the servers are started once for the class, before any activity creates the
 * app. firstStartTariffs starts the activity and polls for up to 10 s of wall time until the
 * currency becomes "$", returning the tariff codes seen on the last poll. The test then checks the
 * currency, the unit, the single tariff and the extras, and that they survive a rebuild of the
 * account.
 */
package taxo.metr.accounts.local

import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import taxo.metr.Act
import taxo.metr.accounts.DriverAccount
import taxo.metr.getDriverAccount
import taxo.servers.LocalServers

@RunWith(RobolectricTestRunner::class)
class CountrySetupTest {

    companion object {
        // Before the app is created: its first start asks for the country.
        @BeforeClass @JvmStatic
        fun startServers() {
            System.setProperty("taxo.servers.country", "US")
            LocalServers.start()
        }

        @AfterClass @JvmStatic
        fun stopServers() {
            LocalServers.stop()
            // Cleared after stopping, so later test classes do not see this country setting.
            System.clearProperty("taxo.servers.country")
        }
    }

    private fun firstStartTariffs(): List<String?> {
        Robolectric.buildActivity(Act::class.java).setup()
        val end = System.currentTimeMillis() + 10_000
        var names = listOf<String?>()
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            // Codes are read on every pass, so the list returned is the one seen when the currency
            // changed, or at the deadline.
            names = getDriverAccount().fares.getEntries().map { it.code }
            if (getDriverAccount().config.currency == "$") break
            Thread.sleep(5)
        }
        return names
    }

    @Test
    fun aNewLocalAccountTakesTheCurrencyUnitsTariffsAndExtrasOfTheCountryItIsIn() {
        assertEquals(listOf("Metered"), firstStartTariffs())
        val account = getDriverAccount()
        assertEquals("$", account.config.currency)
        assertEquals(1, account.config.measureUnit)
        val fare = account.fares.getEntry(1)!!.fareClassic
        assertEquals(3.5f, fare.initialCharge)
        assertEquals(2.16f, fare.distancePrice)
        assertEquals(listOf("Extra passenger", "Luggage"), account.dops.getItems().map { it.label })

        // The country's settings are the account's own from then on.
        DriverAccount.AccountSelector.initAccount()
        assertEquals(listOf("Metered"), getDriverAccount().fares.getEntries().map { it.code })
        // The costs 1 and 0.5 belong to the two extras whose labels are checked above, in the same
        // order.
        assertEquals(listOf(1f, 0.5f), getDriverAccount().dops.getItems().map { it.cost })
    }
}
