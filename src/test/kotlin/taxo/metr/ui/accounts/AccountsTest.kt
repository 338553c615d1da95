/*
 * Robolectric tests of the account screen. Each test launches the main activity, reads the visible
 * texts through the shared helpers and taps them, then checks the chosen account type twice: once
 * on the driver account and once in the "accMode" preference. The second test resets that
 * preference to Undefined before launching, so the preference must be written before the account
 * is set up again.
 */
package taxo.metr.ui.accounts

import android.text.Html
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import taxo.base.BaseSingletone
import taxo.metr.accounts.DriverAccount
import taxo.metr.accounts.ENetType
import taxo.metr.driverAccount
import taxo.metr.getMainPrefs
import taxo.metr.launchAct
import taxo.metr.screenTexts
import taxo.metr.tap
import taxo.metr.texts
import taxo.metr.waitFor

@RunWith(RobolectricTestRunner::class)
class AccountsTest {

    private val s get() = BaseSingletone.strings

    /**
     * commit() writes synchronously, so initAccount() reads the Undefined mode just stored rather
     * than an older value.
     */
    private fun chooseNoAccount() {
        getMainPrefs().edit().putInt("accMode", ENetType.Undefined.ordinal).commit()
        DriverAccount.AccountSelector.initAccount()
    }

    @Test
    fun theLocalAccountExplainsItselfAndOffersNetAndCompany() {
        val act = launchAct().get()
        act.vAccountMenu.performClick()
        assertTrue(act.getCurrentFragment() is FAccounts)
        val texts = act.screenTexts().texts()
        // The info string holds HTML and the screen shows its rendered text, so it is compared
        // after Html.fromHtml.
        assertTrue(texts.contains(Html.fromHtml(s.basicAccountInfo()).toString()))
        assertTrue(texts.containsAll(listOf(s.net(), s.corporate())))

        // The question mark beside a choice explains it.
        val net = act.screenTexts().first { it.text.toString() == s.net() }
        // The label and its question mark share a parent, and the icon is that parent's second
        // child.
        val frame = net.parent as android.view.ViewGroup
        frame.getChildAt(1).performClick()
        assertEquals(s.googleAccountInfo(), org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    @Test
    fun withoutAnAccountLocalCanBeChosenAndBackLeavesTheApp() {
        chooseNoAccount()
        val act = launchAct().get()
        assertTrue(act.getCurrentFragment() is FAccounts)
        assertTrue(act.screenTexts().texts().containsAll(listOf(s.local(), s.net(), s.corporate())))
        act.screenTexts().tap(s.local())
        // The choice may not apply at once, so the test waits for the account before it reads the
        // stored mode.
        waitFor { driverAccount.netType == ENetType.Local }
        assertEquals(ENetType.Local.ordinal, getMainPrefs().getInt("accMode", -1))
        assertTrue(act.getCurrentFragment() is FAccounts)
        assertTrue(act.screenTexts().texts().contains(Html.fromHtml(s.basicAccountInfo()).toString()))

        chooseNoAccount()
        val next = launchAct().get()
        next.onBackPressed()
        assertTrue(next.isFinishing)
        assertEquals(2, driverAccount.state)
    }
}
