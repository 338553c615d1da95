/*
 * Checks that a tariff added through a signed-in DriverSession is written to the database and read
 * back by the new session that a second initAccount creates. The activity starts before the
 * sign-in. The main looper is idled after the add, so the write is made before the reload.
 */
package app.driver2

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import taxo.base.Fare
import taxo.base.FareClassic
import taxo.metr.Act
import taxo.metr.accounts.DriverAccount
import taxo.metr.getDriverAccount

@RunWith(RobolectricTestRunner::class)
class NetAccountFaresTest {

    @After
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    fun signedInAccountsTariffsAreSavedToTheDatabaseAndReadBackAfterReload() {
        Robolectric.buildActivity(Act::class.java).setup()
        ShadowLooper.idleMainLooper()
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        DriverAccount.AccountSelector.initAccount()
        ShadowLooper.idleMainLooper()
        val before = getDriverAccount()
        assertEquals(DriverSession::class.java, before.javaClass)

        // As the fare editor saves a new fare: status -1 gets the next free one.
        before.getFares().addEntry(Fare(FareClassic().apply { status = -1; code = "Airport"; initialCharge = 500f; distancePrice = 30f }, 2))
        // On save, status -1 is replaced by the next free status, which is 1 in an empty fare
        // list. getEntry(1) reads it back below.
        ShadowLooper.idleMainLooper()

        DriverAccount.AccountSelector.initAccount()
        ShadowLooper.idleMainLooper()
        val after = getDriverAccount()
        // A different instance shows the values were read back from storage, not kept in memory.
        assertNotSame(before, after)
        assertEquals(DriverSession::class.java, after.javaClass)
        // The session starts with no fares, so the new one is the only one, with status 1.
        assertEquals(1, after.getFares().faresCount())
        val stored = after.getFares().getEntry(1)!!
        assertEquals("Airport", stored.code)
        assertEquals(500f, stored.fareClassic.initialCharge)
        assertEquals(30f, stored.fareClassic.distancePrice)
    }
}
