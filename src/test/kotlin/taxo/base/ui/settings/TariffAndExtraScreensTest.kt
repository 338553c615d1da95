/*
 * Goes through the calculation settings' two lists: tariffs (FFareList with FFareEditor) and
 * extras (FDopsList with FDopEditor). It adds, edits, deletes and reorders rows, then reads the
 * driver account's fares and dops to see what was stored. A newly added tariff is also used to
 * meter a ride, which ties the editor's fields to the charge. The RecyclerView is measured and
 * laid out by hand so that its rows exist. Reordering calls the ItemTouchHelper callback, taken by
 * reflection, without touch events.
 */
package taxo.base.ui.settings

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import taxo.base.BaseSingletone
import taxo.base.formatTemplate
import taxo.metr.Act
import taxo.metr.getDriverAccount
import taxo.metr.math.meterRide
import taxo.metr.math.plainCalculationSettings
import taxo.metr.field
import taxo.metr.shown
import taxo.metr.startAct
import taxo.metr.tap
import taxo.metr.text
import taxo.metr.top
import taxo.metr.type
import java.math.BigDecimal

/** The two lists of the calculation settings: the tariffs and the extras, each with its editor. */
@RunWith(RobolectricTestRunner::class)
class TariffAndExtraScreensTest {
    private val s = BaseSingletone.strings()

    /** Opens the calculation settings' row [title], the list shown as [T]. */
    private inline fun <reified T> openList(title: String): Act {
        // Each call starts a fresh activity, then opens the calculation settings and the named
        // row.
        val act = startAct()
        act.vSettingsCalcMenu.performClick()
        act.top().tap(title)
        assertTrue(act.getCurrentFragment() is T)
        return act
    }

    /** The list on top, laid out so that its rows exist. */
    private fun Act.list(): RecyclerView =
        top().shown().filterIsInstance<RecyclerView>().first().apply { measure(0, 0); layout(0, 0, 1000, 5000) }

    /** Drags the first row below the second, as the list's touch helper does. */
    private fun Act.dragFirstRowDown() {
        // The list is laid out in a 1000 by 5000 box, so the first two rows both have view
        // holders.
        val rv = list()
        // ItemTouchHelper attaches itself as an item decoration, so it is found among the
        // decorations.
        val helper = (0 until rv.itemDecorationCount).map { rv.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().first()
        // The callback is a private field read by reflection; the name must match the RecyclerView
        // library's field.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        val first = rv.findViewHolderForAdapterPosition(0)!!
        // Non-zero movement flags mean row 0 may be dragged, and onMove returning true means the
        // move to row 1 was taken.
        assertTrue(callback.getMovementFlags(rv, first) != 0)
        assertTrue(callback.onMove(rv, first, rv.findViewHolderForAdapterPosition(1)!!))
    }

    /** The tariff codes the list's rows show, top to bottom. */
    private fun Act.listedFares(): List<String> {
        val rv = list()
        // Codes come in the account's stored order and are kept only if some text shown in the
        // list equals them. The order therefore follows storage, and a code that is not shown is
        // dropped.
        return getDriverAccount().fares.getEntries().map { it.code!! }.filter { code -> rv.shown().any { (it as? TextView)?.text?.toString() == code } }
    }

    /**
     * The labels of the stored extras, in stored order.
     */
    private fun extraLabels() = getDriverAccount().dops.getItems().map { it.label }

    @Test
    fun aTariffAddedInTheEditorIsListedAndIsWhatTheMeterCharges() {
        val act = openList<FFareList>(s.tariffs())
        // The settings are applied after the list opens and before the config is read to format
        // the field labels.
        plainCalculationSettings()
        val config = getDriverAccount().config
        act.top().tap("\uE633")
        act.top().tap(s.usual())
        assertTrue(act.getCurrentFragment() is FFareEditor)
        with(act.top()) {
            type(s.getName(), "Town")
            type(s.initialCharge(), "100")
            // Labels built with formatTemplate depend on the config, so each field is found by the
            // same formatted text the screen shows.
            type(formatTemplate(s.includesFormat(), config), "0")
            type(s.includesMin(), "\u221e")
            type(formatTemplate(s.priceForFormat(), config), "20")
            type(s.pricePerMinute(), "0")
            type(formatTemplate(s.minimalSpeedFormat(), config), "\u221e")
            type(s.priceForIdleMinute(), "0")
            type(s.freeIdleMinLabel(), "0")
            tap(s.countMethod())
        }
        act.top().tap(s.calcModeOptions()[1])
        act.top().tap(s.save())

        assertTrue(act.getCurrentFragment() is FFareList)
        assertTrue("Town" in act.listedFares())
        // Initial charge 100, then 20 per km from the first metre, time not priced: 3.003 km.
        val ride = meterRide(1_000_000L, 27, getDriverAccount().fares.getEntries().last())
        // 100 initial charge plus 60.06 for distance, the same total as the default tariff in
        // RideReceiptTest.
        assertEquals(0, BigDecimal("160.06").compareTo(ride.income))
    }

    @Test
    fun aStoredTariffIsEditedDeletedAndDraggedInTheList() {
        val act = openList<FFareList>(s.tariffs())
        val config = getDriverAccount().config
        // The stored tariffs begin as these three, in this order.
        assertEquals(listOf(s.byTime(), s.byDistance(), s.nightFareName()), act.listedFares())

        // Edit: the editor opens filled from the stored fare; the new values and acronym are saved.
        act.top().tap(s.byDistance())
        val editor = act.getCurrentFragment() as FFareEditor
        // The field shows the stored included distance, 2, so the editor was filled from the fare.
        assertEquals("2", act.top().field(formatTemplate(s.includesFormat(), config)).editText!!.text.toString())
        act.top().type(s.initialCharge(), "150")
        act.top().type(formatTemplate(s.priceForFormat(), config), "12")
        editor.iconView.performClick()
        // Four letters are typed, and the saved label keeps the first three, "APT".
        act.top().type(s.acronym(), "APTX")
        act.top().tap(s.ok())
        act.top().tap(s.save())
        // Entry 1 is the by-distance tariff opened above.
        val edited = getDriverAccount().fares.getEntry(1)!!.fareClassic
        assertEquals(150f, edited.initialCharge)
        assertEquals(12f, edited.distancePrice)
        assertEquals("APT", edited.label)

        // Delete from the editor.
        act.top().tap(s.nightFareName())
        // Tapping this glyph in the night tariff's editor deletes the tariff and returns to the
        // list, which then shows two.
        act.top().tap("\ue63b")
        assertEquals(listOf(s.byTime(), s.byDistance()), act.listedFares())

        act.dragFirstRowDown()
        // The drag changes the account's stored order itself, not only the rows on screen.
        assertEquals(listOf(s.byDistance(), s.byTime()), getDriverAccount().fares.getEntries().map { it.code })
    }

    @Test
    fun anExtraAddedInTheEditorIsListedAndShownInTheCalculationSettings() {
        val act = openList<FDopsList>(s.services())
        act.top().tap("\uE633")
        val editor = act.getCurrentFragment() as FDopEditor
        act.top().type(s.getName(), "Airport")
        act.top().type(s.cost(), "70")
        editor.iconView.performClick()
        act.top().type(s.acronym(), "AIRP")
        act.top().tap(s.ok())
        act.top().tap(s.save())

        assertTrue(act.getCurrentFragment() is FDopsList)
        act.top().text("Airport")
        // The new extra is stored under id 5; its four-letter acronym is saved as its first three
        // letters.
        val added = getDriverAccount().dops.getItem(5)!!
        assertEquals(70f, added.cost)
        assertEquals("AIR", added.acronym)
        act.onBackPressed()
        // The services row in the settings then shows a summary ending in ", Airport".
        assertTrue((act.top().text(s.services()).parent as ViewGroup).shown().filterIsInstance<TextView>()
            .any { it.text.endsWith(", Airport") })
    }

    @Test
    fun aStoredExtraIsEditedDeletedAndDraggedInTheList() {
        val act = openList<FDopsList>(s.services())
        act.top().tap(s.pet())
        // The editor opens with the pet extra's stored cost, 50, and it is saved as 60 under id 3.
        assertEquals("50", act.top().field(s.cost()).editText!!.text.toString())
        act.top().type(s.cost(), "60")
        act.top().tap(s.save())
        assertEquals(60f, getDriverAccount().dops.getItem(3)!!.cost)

        act.top().tap(s.other())
        act.top().tap("\ue63b")
        // Deleting other leaves the three remaining extras in their stored order.
        assertEquals(listOf(s.childSeat(), s.luggage(), s.pet()), extraLabels())

        act.dragFirstRowDown()
        assertEquals(listOf(s.luggage(), s.childSeat(), s.pet()), extraLabels())
    }
}
