/*
 * Drives a company driver account end to end against the database. The test writes a company's
 * info and config and a driver's fares, extras and profile, stores the company link in the main
 * preferences, then starts the activity. It checks the loaded account's fares, extras, settings
 * and receipt data, and that the calculation-settings menu is hidden. It then rewrites the same
 * nodes and expects one change event of each kind, the new values, a receipt header that follows
 * the info node, and the added tariff on the new-meter screen.
 */
package app.driver

import android.view.View
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import taxo.base.BaseSingletone
import taxo.base.ConfigChangedEvent
import taxo.base.DopsChangedEvent
import taxo.base.EventBus
import taxo.base.Fare
import taxo.base.FareClassic
import taxo.base.FaresChangedEvent
import taxo.base.ProfileInfo
import taxo.base.RecordData
import taxo.metr.Act
import taxo.metr.accounts.DriverAccount
import taxo.metr.accounts.ENetType
import taxo.metr.accounts.tap
import taxo.metr.accounts.viewWithText
import taxo.metr.firebase.CompanyInfo
import taxo.metr.getDriverAccount
import taxo.metr.getMainPrefs

@RunWith(RobolectricTestRunner::class)
class CompanyAccountDataTest {

    /**
     * Serialises one Fare per code, with statuses counting up from 1 and an initial charge of 100.
     * For example, City and Airport get statuses 1 and 2.
     */
    private fun fares(vararg codes: String) =
        Gson().toJson(codes.mapIndexed { i, code -> Fare(FareClassic().apply { status = i + 1; this.code = code; initialCharge = 100f }, 2) })

    @Test
    fun driverWorksWithWhatTheDispatcherSetAndFollowsItsChanges() {
        // As the dispatcher keeps a company and its driver, and the invite code links this phone.
        val company = FirebaseDatabase.getInstance().reference.child("owners").child("owner1").child("companies").child("company1")
        val driver = company.child("drivers").child("driver1")
        company.child("info").setValue(mapOf("name" to "Fast Taxi", "printHeader" to "Fast Taxi Ltd", "printFooter" to "Call 555"))
        // Config is stored as one JSON string. The assertions below read a1 as the currency, a2 as
        // the cost rounding and a5 as the measure unit.
        company.child("config").setValue("{\"a1\":\"EUR\",\"a2\":10.0,\"a5\":1}")
        driver.child("fares").setValue(fares("City"))
        driver.child("dops").setValue(Gson().toJson(listOf(RecordData(1, "Baggage", 3, 30f))))
        driver.child("profile").setValue(Gson().toJson(ProfileInfo().apply { driverName = "Ann Driver" }))
        // These keys select Company mode and name the owner, company and driver nodes. They are
        // committed before initAccount reads them.
        getMainPrefs().edit().putInt("accMode", ENetType.Company.ordinal).putString("accCompanyOwner", "owner1")
            .putString("accCompanyName", "company1").putString("accCompanyDriver", "driver1").commit()
        DriverAccount.AccountSelector.initAccount()
        val act = Robolectric.buildActivity(Act::class.java).setup().get()
        // Runs the work queued on the main thread, such as the data callbacks, before anything is
        // asserted.
        ShadowLooper.idleMainLooper()

        val account = getDriverAccount()
        assertEquals(CompanyDriverAccount::class.java, account.javaClass)
        assertEquals(1, account.state)
        assertEquals(listOf("City"), account.fares.getEntries().map { it.code })
        assertEquals("Baggage", account.dops.getItem(1)!!.label)
        assertEquals("EUR", account.config.currency)
        assertEquals(10f, account.config.costRounding)
        assertEquals(1, account.config.measureUnit)
        assertEquals("Fast Taxi", account.profile.companyName)
        val print = account.createPrintInfo()
        assertEquals("Ann Driver", print.driverName)
        assertEquals("Fast Taxi Ltd", print.printHeader)
        assertEquals("Call 555", print.printFooter)
        // The company's driver doesn't change the calculation settings.
        assertEquals(View.GONE, act.vSettingsCalcMenu.visibility)

        // The dispatcher changes them: the account takes each change and tells the screens.
        val faresChanged = EventBus.observe(FaresChangedEvent::class.java).test()
        val dopsChanged = EventBus.observe(DopsChangedEvent::class.java).test()
        val configChanged = EventBus.observe(ConfigChangedEvent::class.java).test()
        driver.child("fares").setValue(fares("City", "Airport"))
        driver.child("dops").setValue(Gson().toJson(listOf(RecordData(1, "Baggage", 3, 30f), RecordData(2, "Pet", 4, 20f))))
        company.child("config").setValue("{\"a1\":\"USD\",\"a2\":1.0,\"a5\":0}")
        ShadowLooper.idleMainLooper()
        faresChanged.assertValueCount(1)
        dopsChanged.assertValueCount(1)
        configChanged.assertValueCount(1)
        assertEquals("Pet", getDriverAccount().dops.getItem(2)!!.label)
        assertEquals("USD", getDriverAccount().config.currency)
        // The company info taken away and set anew: the receipt header follows it back.
        company.child("info").setValue(null)
        ShadowLooper.idleMainLooper()
        assertEquals(null, getDriverAccount().createPrintInfo().printHeader)
        company.child("info").setValue(mapOf("name" to "Fast Taxi", "printHeader" to "Fast Taxi Co"))
        ShadowLooper.idleMainLooper()
        assertEquals("Fast Taxi Co", getDriverAccount().createPrintInfo().printHeader)
        // The new-meter screen lists the account's tariffs, so the second tariff written above
        // must appear there.
        act.tap(BaseSingletone.strings.newQuanetro())
        assertNotNull(act.viewWithText("Airport"))
    }
}
