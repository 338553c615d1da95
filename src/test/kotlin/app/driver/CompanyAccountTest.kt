package app.driver

import android.view.View
import android.view.ViewGroup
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
import taxo.base.await
import taxo.base.singleSnapshot
import taxo.metr.Act
import taxo.metr.waitFor
import taxo.metr.firebase.CompanyInfo
import taxo.metr.getDriverAccount
import taxo.metr.math.fix
import taxo.metr.ui.accounts.FAccounts
import taxo.servers.LocalServers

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

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Types [code] into the accounts screen's connect dialog and presses Connect. */
    private fun connectWithCode(act: Act, code: String) {
        act.openAccounts()
        ShadowLooper.idleMainLooper()
        (act.getCurrentFragment() as FAccounts).connectComAccount()
        val all = views(act.window.decorView)
        all.filterIsInstance<EditText>().single { it.isShown }.setText(code)
        all.filterIsInstance<TextView>().last { it.isShown && it.text.toString() == "Connect" }.performClick()
    }

    @Test
    fun anInviteCodeConnectsTheDriverToTheCompanyWhichThenSeesItsShiftAndPosition() {
        val act = Robolectric.buildActivity(Act::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // As the dispatcher sets up a driver and gives it a one-time code.
        val company = FirebaseDatabase.getInstance().reference.child("owners/o1/companies/c1")
        company.child("info").setValue(CompanyInfo("City Cabs"))
        company.child("drivers/d7").updateChildren(mapOf(
            "fares" to Gson().toJson(listOf(Fare(FareClassic().apply { status = 1; code = "Company day"; minimumFare = 90f }))),
            "dops" to Gson().toJson(listOf(RecordData(1, "Boot", 24, 20f))),
            "inviteCode" to "20261215"))

        connectWithCode(act, "20261215")
        waitFor { getDriverAccount() is CompanyDriverAccount && getDriverAccount().state == 1 }
        val account = getDriverAccount() as CompanyDriverAccount
        assertEquals("Account connected", ShadowToast.getTextOfLatestToast())
        assertEquals("City Cabs", account.profile.companyName)
        assertEquals(listOf("Company day"), account.fares.getEntries().map { it.code })
        assertEquals(listOf("Boot"), account.dops.getItems().map { it.label })
        assertFalse(company.child("drivers/d7").singleSnapshot().await().hasChild("inviteCode"))

        // The dispatcher sees the shift start and the driver's position.
        val status = FirebaseDatabase.getInstance("https://driver-state-db.example/").reference
            .child("owners/o1/companies/c1/driversStatus/d7")
        account.shift.start()
        account.onLocationChanged(fix(System.currentTimeMillis(), 50.001))
        waitFor { status.singleSnapshot().await().child("lat").value == 50.001 }
        val reported = status.singleSnapshot().await()
        assertEquals(true, reported.child("onShift").value)
        assertEquals(account.shift.stamp, reported.child("shiftTime").value)
        assertEquals(30L, reported.child("lon").value)
    }

    @Test
    fun anUnknownCodeConnectsNothing() {
        val act = Robolectric.buildActivity(Act::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        connectWithCode(act, "11111111")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Bad registration code", ShadowToast.getTextOfLatestToast())
        assertTrue(getDriverAccount() !is CompanyDriverAccount)
    }
}
