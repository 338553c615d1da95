/*
 * Checks that a new local account starts with three default tariffs and four default extras. It
 * then edits the account on the calculation settings screens: it adds an extra, deletes one, and
 * sets money rounding and the distance unit. At the end the account is rebuilt by the selector, so
 * the checks read what was saved.
 */
package taxo.metr.accounts

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import taxo.base.BaseSingletone
import taxo.base.formatMoneyWithUnit
import taxo.base.ui.settings.FDopEditor
import taxo.base.ui.settings.FDopsList
import taxo.metr.Act
import taxo.metr.accounts.local.LocalAccount
import taxo.metr.getDriverAccount

@RunWith(RobolectricTestRunner::class)
class LocalAccountDataTest {

    /**
     * Idles after setting the text so the field's listeners react before the save tap.
     */
    private fun Act.typeInto(layout: com.google.android.material.textfield.TextInputLayout, text: String) {
        layout.editText!!.setText(text)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun newAccountsDefaultsThenExtrasAndSettingsEditedOnTheScreensAreKept() {
        val act = Robolectric.buildActivity(Act::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val strings = BaseSingletone.strings
        val account = getDriverAccount()
        // A new local account: three tariffs and four extras.
        assertEquals(listOf(strings.byDistance(), strings.nightFareName(), strings.byTime()),
            listOf(1, 2, 3).map { account.fares.getEntry(it)!!.code })
        assertEquals(listOf(strings.childSeat(), strings.luggage(), strings.pet(), strings.other()),
            listOf(1, 2, 3, 4).map { account.dops.getItem(it)!!.label })

        // Calculation settings, then its extras line, then "+": a new extra, saved.
        act.vSettingsCalcMenu.performClick()
        ShadowLooper.idleMainLooper()
        // The extras line shows their labels joined by comma and space, so tapping that joined
        // string opens the extras list.
        act.tap(listOf(strings.childSeat(), strings.luggage(), strings.pet(), strings.other()).joinToString())
        // The glyph tapped here opens FDopEditor for a new extra, cast on the next line.
        act.tap("\uE633")
        val editor = act.getCurrentFragment() as FDopEditor
        act.typeInto(editor.nameLayout, "Toll")
        act.typeInto(editor.simpleCostLayout, "40")
        act.tap(strings.save())
        assertTrue(act.getCurrentFragment() is FDopsList)
        assertNotNull(act.viewWithText("Toll"))
        // An extra opened from the list and deleted.
        act.tap(strings.luggage())
        // On Luggage's editor this glyph deletes the extra, which then leaves the list.
        act.tap("\ue63b")
        assertNull(act.viewWithText(strings.luggage()))
        act.onBackPressed()
        ShadowLooper.idleMainLooper()
        // Back on the settings screen, the line lists the remaining extras in order, with the new
        // one last.
        assertNotNull(act.viewWithText(listOf(strings.childSeat(), strings.pet(), strings.other(), "Toll").joinToString()))

        // Money rounded to 10, distance in miles.
        act.tap(strings.roundMoney())
        // The option is found by the same money formatting the screen uses for 10.
        act.tap(formatMoneyWithUnit(10f, account.config).toString())
        act.tap(strings.measureUnit())
        act.tap(strings.distanceUnitOptions()[1])

        // Rebuilding the account from the stored mode means the values below come from what the
        // screens saved.
        DriverAccount.AccountSelector.initAccount()
        val again = getDriverAccount()
        assertEquals(LocalAccount::class.java, again.javaClass)
        // Luggage's code 2 is gone and the new extra took code 5, one past the highest default.
        assertEquals(listOf(1, 3, 4, 5), again.dops.getItems().map { it.code })
        assertEquals("Toll", again.dops.getItem(5)!!.label)
        assertEquals(40f, again.dops.getItem(5)!!.cost)
        assertEquals(10f, again.config.costRounding)
        // 1 is the index of the unit option tapped above.
        assertEquals(1, again.config.measureUnit)
    }
}
