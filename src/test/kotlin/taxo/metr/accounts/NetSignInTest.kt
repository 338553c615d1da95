/*
 * Drives the accounts screen through Google sign-in with Robolectric. A helper taps the network
 * choice, checks that the activity asked for a result, and feeds back a result intent that either
 * lacks or carries an ID token. The first test follows the account through a failed sign-in, a
 * successful one and a switch back to local, checking the account class, the Firebase user and the
 * stored account mode each time. The second puts data into the local account, accepts the copy
 * prompt, and checks that the data reaches the network account and is still there after signing
 * out and back in.
 */
package taxo.metr.accounts

import android.app.Activity
import android.content.Intent
import app.driver2.DriverSession
import app.quanetro.Bounds
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import taxo.base.BaseSingletone
import taxo.base.Fare
import taxo.base.FareClassic
import taxo.base.RecordData
import taxo.metr.Act
import taxo.metr.accounts.local.LocalAccount
import taxo.metr.getDriverAccount
import taxo.metr.getMainPrefs
import taxo.metr.ui.accounts.FAccounts

@RunWith(RobolectricTestRunner::class)
class NetSignInTest {

    @After
    fun signOut() {
        // Without this, the next test would start with this test's Firebase user still signed in.
        FirebaseAuth.getInstance().signOut()
    }

    /** Taps "Net" on the accounts screen and answers Google's sign-in page with [result]. */
    private fun Act.signInWithGoogle(result: Intent) {
        tap(BaseSingletone.strings.net())
        val asked = shadowOf(this).nextStartedActivityForResult
        // nextStartedActivityForResult removes the recorded start, so a second sign-in in the same
        // test reads its own request and not the first one.
        assertEquals(1234, asked.requestCode)
        // RESULT_OK is sent every time, and the first test still expects no account when the
        // intent is empty, so the outcome rests on the extras.
        shadowOf(this).receiveResult(asked.intent, Activity.RESULT_OK, result)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun googleSignInMakesTheNetworkAccountAndSigningOutGoesBackToLocal() {
        val act = Robolectric.buildActivity(Act::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(LocalAccount::class.java, getDriverAccount().javaClass)
        act.openAccounts()
        ShadowLooper.idleMainLooper()

        // Google's page closed without an account: no account is chosen, the choices are offered.
        act.signInWithGoogle(Intent())
        assertEquals(ENetType.Undefined, getDriverAccount().netType)
        assertTrue(act.getCurrentFragment() is FAccounts)

        // Signed in with Google: Firebase signs in with its token and the network account starts.
        act.signInWithGoogle(Intent().putExtra("idToken", "google-id-token").putExtra("email", "driver@example.org"))
        val user = FirebaseAuth.getInstance().currentUser!!
        assertFalse(user.isAnonymous)
        val session = getDriverAccount()
        assertEquals(DriverSession::class.java, session.javaClass)
        // The same session object is checked again after the switch to local, where its state must
        // have moved from 1 to 2.
        assertEquals(1, session.state)
        assertEquals(user.uid, session.profile.name)
        // accMode holds the ordinal of ENetType, so the chosen mode is kept across starts; the -1
        // default makes a missing key fail the check.
        assertEquals(ENetType.Net.ordinal, getMainPrefs().getInt("accMode", -1))
        assertTrue(act.getCurrentFragment() is FAccounts)

        // Signing out of it (the "Local" choice) signs in anonymously and starts the local account.
        act.tap(BaseSingletone.strings.local())
        assertEquals(LocalAccount::class.java, getDriverAccount().javaClass)
        assertEquals(2, session.state)
        assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
        assertEquals(ENetType.Local.ordinal, getMainPrefs().getInt("accMode", -1))
    }

    @Test
    fun aNewNetworkAccountOffersToTakeTheLocalDataAndGetsItsTariffsExtrasAndSettings() {
        val act = Robolectric.buildActivity(Act::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val local = getDriverAccount()
        local.fares.addEntry(Fare(FareClassic().apply { status = -1; code = "Airport"; initialCharge = 500f }, 2))
        local.dops.addItem(RecordData(-1, "Toll", 3, 40f))
        local.config.currency = "EUR"
        local.config.measureUnit = 1
        local.config.distanceRounding = Bounds(0.5f, 2f)
        act.openAccounts()
        ShadowLooper.idleMainLooper()

        // The new network account has no tariffs and no extras, so Act asks to copy the local ones.
        act.signInWithGoogle(Intent().putExtra("idToken", "google-id-token").putExtra("email", "driver@example.org"))
        assertEquals(0, getDriverAccount().fares.faresCount())
        assertEquals(0, getDriverAccount().dops.dopCount())
        // The copy runs asynchronously, so the loop below polls for the copyDone toast for up to 5
        // s of wall time, idling the main looper every 10 ms. If the toast never comes, the loop
        // simply ends and the later assertions fail.
        act.tap(BaseSingletone.strings.yes())
        val end = System.currentTimeMillis() + 5000
        val done = BaseSingletone.strings().copyDone()
        while (ShadowToast.getTextOfLatestToast() != done && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }

        // Stored in the driver's database: after Local, signing in again with the same Google
        // account opens the same network account, which reads them back.
        act.tap(BaseSingletone.strings.local())
        act.signInWithGoogle(Intent().putExtra("idToken", "google-id-token").putExtra("email", "driver@example.org"))
        val session = getDriverAccount()
        assertEquals(DriverSession::class.java, session.javaClass)
        // The list of names only documents the expected count of four: three tariffs plus Airport,
        // which is read back as entry 4.
        assertEquals(listOf("default", "fixed", "night", "Airport").size, session.fares.faresCount())
        assertEquals("Airport", session.fares.getEntry(4)!!.code)
        assertEquals(500f, session.fares.getEntry(4)!!.fareClassic.initialCharge)
        // Toll was added with code -1 and is read back as item 5 of five.
        assertEquals(5, session.dops.dopCount())
        assertEquals("Toll", session.dops.getItem(5)!!.label)
        assertEquals("EUR", session.config.currency)
        assertEquals(1, session.config.measureUnit)
        assertEquals(0.5f, session.config.distanceRounding.step)
        assertEquals(2f, session.config.distanceRounding.free)
    }
}
