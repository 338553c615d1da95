/*
 * Starts the app at licence level 1 and tries three Profi-only choices: an extra's multiplier
 * kind, a tariff's stepped prices and the custom colour scheme editor. Each attempt shows its own
 * activate hint, which a back press closes. The test then checks that nothing Profi-only was kept.
 * The extra is saved as kind 0, no step row exists, and the settings screen is still on top.
 */
package taxo.base.ui.settings

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import taxo.base.BaseSingletone
import taxo.metr.getDriverAccount
import taxo.metr.startAct
import taxo.metr.tap
import taxo.metr.text
import taxo.metr.top
import taxo.metr.type
import taxo.metr.ui.settings.SettingsScreen

/**
 * Runs in a sandbox of its own (Robolectric keys sandboxes by the instrumented packages; this
 * package list names no real package), so a purchase another test class records in this JVM
 * cannot reach it: here Profi is never bought.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["taxo.test.unpaid"])
class ProfiLockedSettingsTest {
    private val s = BaseSingletone.strings()

    @Test
    fun profiOnlyChoicesAreRefusedUnpaid() {
        val act = startAct()
        // Level 1 is the unpaid level; ProfiSettingsTest waits for 2 after its purchase.
        assertEquals(1, BaseSingletone.licenseLevel().value)

        // An extra's multiplier kind: the alert offers Profi and the kind falls back to a fixed cost.
        act.vSettingsCalcMenu.performClick()
        act.top().tap(s.services())
        act.top().tap("\uE633")
        act.top().tap(s.serviceType())
        act.top().tap(s.serviceTypeOptions()[1])
        act.top().text(s.multipliersActivateHint())
        act.onBackPressed()
        act.top().text(s.serviceTypeOptions()[0])
        act.top().type(s.getName(), "Van")
        act.top().type(s.cost(), "30")
        act.top().tap(s.save())
        // The new extra is the last item, and type 0 is the fixed-cost kind it fell back to.
        assertEquals(0, getDriverAccount().dops.getItems().last().type)

        // A tariff's stepped prices: no step row is added.
        act.onBackPressed()
        act.top().tap(s.tariffs())
        act.top().tap("\uE633")
        act.top().tap(s.usual())
        act.top().tap("\ue633")
        act.top().text(s.steppedTariffActivateHint())
        act.onBackPressed()
        // costDistSteps stays empty, so the refused tap added no row.
        assertTrue((act.getCurrentFragment() as FFareEditor).costDistSteps.isEmpty())

        // The custom colour scheme: the palette editor does not open.
        act.vSettingsAppMenu.performClick()
        act.top().tap(s.dayTheme())
        act.top().tap(s.edit())
        act.top().text(s.editThemeActivateHint())
        act.onBackPressed()
        assertTrue(act.getCurrentFragment() is SettingsScreen)
    }
}
