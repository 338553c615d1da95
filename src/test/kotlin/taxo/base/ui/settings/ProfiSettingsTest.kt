/*
 * Records a test purchase of profi before the app starts, waits for the licence level to reach 2,
 * and then uses the Profi-only editors. The first test saves three things: a multiplier extra, a
 * per-km tariff with steps entered out of order, and a per-minute step that is then removed. The
 * second test picks a colour in the palette editor and checks the saved theme. Both tests read
 * results from the driver account or the preferences, not from the screens.
 */
package taxo.base.ui.settings

import android.graphics.Color
import colorpicker.ColorPickerView
import com.android.billingclient.api.BillingClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import taxo.base.BaseSingletone
import taxo.metr.Act
import taxo.metr.field
import taxo.metr.getDriverAccount
import taxo.metr.shown
import taxo.metr.startAct
import taxo.metr.tap
import taxo.metr.top
import taxo.metr.type

/**
 * Profi bought through the test's own purchase. In a sandbox of its own (Robolectric keys
 * sandboxes by the instrumented packages; this list names no real package), so the purchase,
 * which stays recorded for the JVM run, reaches no other test class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["taxo.test.paid"])
class ProfiSettingsTest {
    private val s = BaseSingletone.strings()

    /** Act's start finds the purchase; the status is set off the main thread. */
    private fun startPaid(): Act {
        // The purchase is recorded before startAct, because Act's start is where it is found.
        BillingClient.recordTestPurchase("profi")
        val act = startAct()
        val end = System.currentTimeMillis() + 2000
        // Polls for up to 2 s, since the level is set off the main thread, then idles the main
        // looper before the check.
        while (BaseSingletone.licenseLevel().value != 2 && System.currentTimeMillis() < end) Thread.sleep(10)
        ShadowLooper.idleMainLooper()
        assertEquals(2, BaseSingletone.licenseLevel().value)
        return act
    }

    @Test
    fun multiplierExtraAndSteppedTariffPricesAreSaved() {
        val act = startPaid()
        act.vSettingsCalcMenu.performClick()
        act.top().tap(s.services())
        act.top().tap("\uE633")
        act.top().tap(s.serviceType())
        act.top().tap(s.serviceTypeOptions()[1])
        act.top().type(s.getName(), "Night")
        act.top().type(s.distanceCostMultiplier(), "2")
        act.top().type(s.timeCostMultiplier(), "1.5")
        act.top().tap(s.save())
        val extra = getDriverAccount().dops.getItems().last()
        // Option 1 is stored as kind 1, and both multipliers are stored as typed.
        assertEquals(1, extra.type)
        assertEquals(2f, extra.distanceMultiplier)
        assertEquals(1.5f, extra.timeMultiplier)

        // Steps entered out of order are stored sorted by where they start.
        act.onBackPressed()
        act.top().tap(s.tariffs())
        act.top().tap(s.byDistance())
        val editor = act.getCurrentFragment() as FFareEditor
        // Each of these taps adds one step row, as costDistSteps[0] and [1] show. The first row
        // gets the later start, 5, so saving must reorder the rows.
        act.top().tap("\ue633")
        act.top().tap("\ue633")
        editor.costDistSteps[0].fromLayout.editText!!.setText("5")
        editor.costDistSteps[0].priceLayout.editText!!.setText("8")
        editor.costDistSteps[1].fromLayout.editText!!.setText("0")
        editor.costDistSteps[1].priceLayout.editText!!.setText("12")
        act.top().tap(s.save())
        val steps = getDriverAccount().fares.getEntry(1)!!.fareClassic.distanceSteps!!
        // The steps are stored as (from, price) pairs in start order: (0, 12) before (5, 8).
        assertEquals(listOf(0f to 12f, 5f to 8f), steps.map { it.from to it.price })
        // With steps present, the flat distancePrice is stored as 0.
        assertEquals(0f, getDriverAccount().fares.getEntry(1)!!.fareClassic.distancePrice)

        // The night tariff (10 per km, 5 a minute) gets a per-minute step, then loses it: the flat
        // per-minute field comes back with the stored per-minute price, 0, not the price per km.
        act.top().tap(s.nightFareName())
        val night = act.getCurrentFragment() as FFareEditor
        // This tap on costTimeStepped adds one per-minute row; the later tap there on another
        // glyph removes it.
        night.costTimeStepped.tap("\ue633")
        night.costTimeSteps[0].fromLayout.editText!!.setText("0")
        night.costTimeSteps[0].priceLayout.editText!!.setText("3")
        act.top().tap(s.save())
        act.top().tap(s.nightFareName())
        (act.getCurrentFragment() as FFareEditor).costTimeStepped.tap("\ue63b")
        assertEquals("0", act.top().field(s.pricePerMinute()).editText!!.text.toString())
        act.top().tap(s.save())
        // Entry 2 is the night tariff, whose flat per-minute price is saved as 0.
        assertEquals(0f, getDriverAccount().fares.getEntry(2)!!.fareClassic.minutePrice)
    }

    @Test
    fun aColourPickedInThePaletteIsSavedInTheTheme() {
        val act = startPaid()
        act.vSettingsAppMenu.performClick()
        act.top().tap(s.dayTheme())
        act.top().tap(s.edit())
        // The exact class is compared, so a subclass of FPalitraEditor would fail the check.
        assertEquals(FPalitraEditor::class.java, act.getCurrentFragment()!!.javaClass)
        act.top().tap(s.tertiaryLabel())
        act.top().shown().filterIsInstance<ColorPickerView>().first().setColor(Color.rgb(0, 255, 0))
        act.top().tap(s.ok())
        act.top().tap(s.save())
        // Color.rgb sets a full alpha byte, but the stored tertiaryColor is 0x00ff00, the picked
        // green without that byte.
        assertEquals(0x00ff00, BaseSingletone.preferences.dayTheme.colors.tertiaryColor)
    }
}
