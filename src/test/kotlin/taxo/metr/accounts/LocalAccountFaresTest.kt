/*
 * Checks that tariff edits made through the local account's fare list are saved: one fare is
 * added, another is edited in place, a third is removed, and then the driver account is rebuilt
 * through the account selector and its list is read back. The rebuild must give a new LocalAccount
 * object, so the checked values can only come from storage and not from the objects edited before.
 */
package taxo.metr.accounts

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import taxo.base.Fare
import taxo.base.FareClassic
import taxo.metr.Act
import taxo.metr.accounts.local.LocalAccount
import taxo.metr.getDriverAccount

@RunWith(RobolectricTestRunner::class)
class LocalAccountFaresTest {

    @Test
    fun tariffChangesAreSavedAndReadBackAfterTheAccountReloads() {
        Robolectric.buildActivity(Act::class.java).setup()
        ShadowLooper.idleMainLooper()
        val before = getDriverAccount()
        assertEquals(ENetType.Local, before.netType)
        val fares = before.getFares()
        
        // As the fare editor saves: a new fare (status -1 gets the next free one), and a stored one
        // edited in place and handed back.
        fares.addEntry(Fare(FareClassic().apply { status = -1; code = "Airport"; initialCharge = 500f; distancePrice = 30f }, 2))
        // Entry 1's own FareClassic is changed and wrapped again, so saving it must replace entry
        // 1 and not add a copy.
        val edited = fares.getEntry(1)!!.fareClassic.apply { initialCharge = 77f; code = "Edited" }
        fares.addEntry(Fare(edited, 2))
        fares.removeEntry(fares.getEntry(2)!!)

        DriverAccount.AccountSelector.initAccount()
        val after = getDriverAccount()
        assertNotSame(before, after)
        assertEquals(LocalAccount::class.java, after.javaClass)
        val reloaded = after.getFares()
        // Going by the assertions, the new fare becomes entry 4 and entry 2 is gone, which leaves
        // three fares.
        assertEquals(3, reloaded.faresCount())
        assertNull(reloaded.getEntry(2))
        assertEquals("Edited", reloaded.getEntry(1)!!.code)
        assertEquals(77f, reloaded.getEntry(1)!!.fareClassic.initialCharge)
        val added = reloaded.getEntry(4)!!
        assertEquals("Airport", added.code)
        assertEquals(500f, added.fareClassic.initialCharge)
        assertEquals(30f, added.fareClassic.distancePrice)
    }
}
