/*
 * Drives the main activity through its drawer menu under Robolectric and checks where each item
 * leads. It also checks which items hide for an account with no kind, how the start intent picks
 * the first screen, and what a cancelled activity result does. Each test starts a fresh Act with
 * startAct, finds views by their visible text, clicks them and idles the main looper so posted
 * fragment work finishes before asserting. The menu panel is taken as the drawer layout's second
 * child, so clicks never land on a same-text view of the screen in front.
 */
package taxo.metr

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import taxo.base.ui.statistic.FStatistic
import taxo.metr.accounts.DriverAccount
import taxo.metr.accounts.ENetType
import taxo.metr.ui.accounts.FAccounts
import taxo.metr.ui.quanetro.FQuanetro
import taxo.base.ui.settings.FSettingsCalc
import taxo.metr.ui.settings.SettingsScreen
import taxo.metr.ui.work.FWork

@RunWith(RobolectricTestRunner::class)
class ActMenuTest {

    /**
     * Walks the tree depth first and returns every TextView, hidden ones included, in child order;
     * the click helper takes the first match, so this order decides which of two same-text items
     * is hit.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Clicks the item of the drawer's menu panel, not a screen's button of the same text. */
    private fun Act.click(text: String) {
        // first throws NoSuchElementException when nothing matches, so a renamed menu string fails
        // here rather than at the later assertion.
        texts(vDrawerLayout.getChildAt(1)).first { it.text == text }.performClick()
        // Fragment changes are posted to the main looper; idling lets them finish before
        // getCurrentFragment is read.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun eachMenuItemOpensItsScreenOrDoesItsAct() {
        val act = startAct()
        val s = BaseSingletone.strings
        act.click(s.calculationSettings()); assertTrue(act.getCurrentFragment() is FSettingsCalc)
        act.click(s.applicationSettings()); assertTrue(act.getCurrentFragment() is SettingsScreen)
        act.click(s.statistic()); assertTrue(act.getCurrentFragment() is FStatistic)
        act.click(s.account()); assertTrue(act.getCurrentFragment() is FAccounts)
        act.click(s.work()); assertTrue(act.getCurrentFragment() is FWork)

        // Profi offers the subscription in a dialog; the news link opens its page.
        act.click(s.profiSubscription())
        // vDialog is non-null only while a dialog is shown; the !! makes a missing dialog fail the
        // test at once.
        assertTrue(texts(act.vDialog!!).any { it.text == s.profiDescription() })
        act.hideDialog()
        act.click("Telegram")
        // Robolectric records the started intent instead of launching anything; only its data URI
        // is compared.
        assertEquals("https://telegram.example/app_news", shadowOf(act).nextStartedActivity.data.toString())

        act.click(s.hide())
        // isFinishing shows that the item called finish on the activity.
        assertTrue(act.isFinishing)

        // Exit also stops GPS and the account.
        val second = startAct()
        // GPS is started first so that exit has a running ForegroundService to stop; a second Act
        // is used because the first is already finishing.
        app.startGps()
        second.click(s.exit())
        assertTrue(second.isFinishing)
        assertEquals(ForegroundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun menuHidesWhatTheAccountKindAndPasswordDoNotAllow() {
        val act = startAct()
        // With the default local account both items start visible, so the GONE checks below show a
        // change.
        assertEquals(View.VISIBLE, act.vSettingsCalcMenu.visibility)
        assertEquals(View.VISIBLE, act.vProfiMenu.visibility)

        // commit writes synchronously, so initAccount reads the Undefined mode at once.
        getMainPrefs().edit().putInt("accMode", ENetType.Undefined.ordinal).commit()
        DriverAccount.AccountSelector.initAccount()
        ShadowLooper.idleMainLooper()
        // Called directly, so the test checks the visibility rules themselves, whatever else
        // triggers them.
        act.updateMenuVisibility()
        // Without an account kind, work, statistics and calculation settings hide, while the
        // accounts item stays.
        assertEquals(View.GONE, act.vWorkMenu.visibility)
        assertEquals(View.GONE, act.vStatMenu.visibility)
        assertEquals(View.GONE, act.vSettingsCalcMenu.visibility)
        assertEquals(View.VISIBLE, act.vAccountMenu.visibility)
    }

    @Test
    fun firstScreenFollowsTheIntent() {
        val settings = startAct(Intent().putExtra("startSettings", true))
        assertTrue(settings.getCurrentFragment() is SettingsScreen)
        // Once used, the extra is taken off the activity's intent, so a later read of that intent
        // does not open settings again.
        assertFalse(settings.intent.hasExtra("startSettings"))

        val meter = startAct(Intent().putExtra("showTaxiId", "t1"))
        assertTrue(meter.getCurrentFragment() is FQuanetro)

        val work = Robolectric.buildActivity(Act::class.java).setup()
        // newIntent on a running controller delivers the extra through onNewIntent, which must
        // also switch to the meter screen.
        work.newIntent(Intent().putExtra("showTaxiId", "t2"))
        ShadowLooper.idleMainLooper()
        assertTrue(work.get().getCurrentFragment() is FQuanetro)
    }

    @Test
    fun aFailedGoogleSignInFallsBackToTheAccountsScreen() {
        val act = startAct()
        // A cancelled result for request code 1234 goes straight into onActivityResult.
        shadowOf(act).callOnActivityResult(1234, android.app.Activity.RESULT_CANCELED, Intent())
        ShadowLooper.idleMainLooper()
        assertTrue(act.getCurrentFragment() is FAccounts)
        // ShadowToast keeps the latest toast's text, so the message is checked without anything
        // being drawn.
        assertEquals(BaseSingletone.strings.authorizationError(), ShadowToast.getTextOfLatestToast())
    }
}
