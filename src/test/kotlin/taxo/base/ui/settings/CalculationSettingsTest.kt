/*
 * Edits every calculation setting through FSettingsCalc's rows and dialogs, using the shared tap
 * and type helpers. It then rebuilds the account and checks that the stored config reads back each
 * value. Rows are found by their label text, and each switch is the label's sibling at index 1. A
 * lone "." typed into the rounding field must leave the stored step untouched.
 */
package taxo.base.ui.settings

import android.view.ViewGroup
import android.widget.Switch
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
import taxo.metr.text
import taxo.metr.top
import taxo.metr.type

@RunWith(RobolectricTestRunner::class)
class CalculationSettingsTest {
    private val s = BaseSingletone.strings()

    @Test
    fun everySettingEditedOnTheScreenIsSavedAndReadBackByTheReloadedAccount() {
        val act = startAct()
        act.vSettingsCalcMenu.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(act.getCurrentFragment() is FSettingsCalc)
        // Clicks the Switch that is the second child of the row holding the label; the helper
        // relies on that layout.
        fun switch(label: String) =
            (act.top().text(label).parent as ViewGroup).getChildAt(1).let { (it as Switch).performClick() }

        act.top().tap(s.currency())
        act.top().type(s.currency(), "EUR")
        act.top().tap(s.ok())
        act.top().tap(s.roundMoney())
        // A lone "." (the decimal field takes it) is no value: the dialog stays, the step unchanged.
        val step = getDriverAccount().config.costRounding
        act.top().type(s.getValue(), ".")
        act.top().tap(s.ok())
        assertEquals(step, getDriverAccount().config.costRounding)
        act.top().type(s.getValue(), "5")
        act.top().tap(s.ok())
        act.top().tap(s.roundDistance())
        act.top().type(s.getValue(), "0.5")
        // The distance rounding dialog has two fields, the step and the free distance, and one OK
        // saves both.
        act.top().type(s.free(), "2")
        act.top().tap(s.ok())
        act.top().tap(s.measureUnit())
        // Option index 1 is stored as measureUnit 1, as the check after the reload shows.
        act.top().tap(s.distanceUnitOptions()[1])
        // Each switch is toggled once from its default; after the reload autoIdle reads 1 and
        // allowEditSum reads 0.
        switch(s.autoIdle())
        switch(s.allowEditSum())

        // The rows show what was picked.
        assertEquals(s.distanceUnitOptions()[1], (act.top().text(s.measureUnit()).parent as ViewGroup).let { (it.getChildAt(1) as android.widget.TextView).text.toString() })

        // initAccount rebuilds the account, so the assertions below read the config through the
        // rebuilt account.
        DriverAccount.AccountSelector.initAccount()
        val config = getDriverAccount().config
        assertEquals("EUR", config.currency)
        assertEquals(5f, config.costRounding)
        // The rounding step and the free distance come back in the order they were entered.
        assertEquals(0.5f, config.distanceRounding.step)
        assertEquals(2f, config.distanceRounding.free)
        assertEquals(1, config.measureUnit)
        assertEquals(1, config.autoIdle)
        assertEquals(0, config.allowEditSum)
    }
}
