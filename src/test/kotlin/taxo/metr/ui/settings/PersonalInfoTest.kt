package taxo.metr.ui.settings

import app.driver2.DriverSession
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import taxo.base.BaseSingletone
import taxo.metr.accounts.DriverAccount
import taxo.metr.getDriverAccount
import taxo.metr.startAct
import taxo.metr.tap
import taxo.metr.top
import taxo.metr.type
import taxo.metr.ui.accounts.FAccounts

@RunWith(RobolectricTestRunner::class)
class PersonalInfoTest {
    private val s = BaseSingletone.strings()

    @After
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
    }

    /** Lets the save's Rx chain and the database stand-in finish, up to two seconds. */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 2000
        while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
    }

    @Test
    fun theNetworkAccountsProfileEditedOnTheScreenIsSavedAndReadBackAfterReload() {
        val act = startAct()
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        DriverAccount.initAccount()
        ShadowLooper.idleMainLooper()
        act.vAccountMenu.performClick()
        ShadowLooper.idleMainLooper()
        act.top().tap("\ue630")
        assertTrue(act.getCurrentFragment() is FDriverPersonalInfo)

        act.top().type(s.nameLabel(), "Ivan")
        act.top().type(s.carModel(), "Skoda")
        act.top().type(s.registrationNumber(), "A123BC")
        act.top().type(s.checkHeader(), "Taxi Ivan")
        act.top().type(s.checkFooter(), "Thank you")
        act.top().tap(s.save())
        settle { act.getCurrentFragment() is FAccounts }
        assertTrue(act.getCurrentFragment() is FAccounts)

        DriverAccount.initAccount()
        settle { (getDriverAccount() as DriverSession).profile.address != null }
        val profile = (getDriverAccount() as DriverSession).profile
        assertEquals("Ivan", profile.address)
        assertEquals("Skoda", profile.kind!!.getPrimaryColor())
        assertEquals("A123BC", profile.kind!!.getSecondaryColor())
        assertEquals("Taxi Ivan", profile.email)
        assertEquals("Thank you", profile.website)
    }
}
