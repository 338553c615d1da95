/*
 * Checks the first screen Act opens: the work screen with the default local account, and the
 * accounts screen once the stored account mode is Undefined and the account has been reread.
 */
package taxo.metr

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import taxo.metr.accounts.DriverAccount
import taxo.metr.accounts.ENetType
import taxo.metr.ui.accounts.FAccounts
import taxo.metr.ui.work.FWork

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstStartOpensWorkOnTheLocalAccountAndAccountsWithoutOne() {
        assertTrue(startAct().getCurrentFragment() is FWork)

        // commit writes synchronously, so initAccount reads Undefined at once.
        getMainPrefs().edit().putInt("accMode", ENetType.Undefined.ordinal).commit()
        DriverAccount.AccountSelector.initAccount()
        ShadowLooper.idleMainLooper()
        assertTrue(startAct().getCurrentFragment() is FAccounts)
    }
}
