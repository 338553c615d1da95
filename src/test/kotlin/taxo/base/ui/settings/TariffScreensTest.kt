package taxo.base.ui.settings

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import taxo.base.BaseSingletone
import taxo.base.Fare
import taxo.base.formatTemplate
import taxo.metr.Act
import taxo.metr.getDriverAccount
import taxo.metr.getQuanetroList
import taxo.metr.math.fix
import taxo.metr.math.plainCalculationSettings
import taxo.metr.field
import taxo.metr.shown
import taxo.metr.startAct
import taxo.metr.tap
import taxo.metr.top
import taxo.metr.type
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class TariffScreensTest {
    private val s = BaseSingletone.strings()

    private fun openFareList(): Act {
        val act = startAct()
        act.vSettingsCalcMenu.performClick()
        act.top().tap(s.tariffs())
        assertTrue(act.getCurrentFragment() is FFareList)
        return act
    }

    /** The codes the list's rows show, top to bottom. */
    private fun Act.listed(): List<String> {
        val rv = top().shown().filterIsInstance<RecyclerView>().first()
        rv.measure(0, 0); rv.layout(0, 0, 1000, 5000)
        return getDriverAccount().fares.getEntries().map { it.code!! }.filter { code -> rv.shown().any { (it as? android.widget.TextView)?.text?.toString() == code } }
    }

    @Test
    fun aTariffAddedInTheEditorIsListedAndIsWhatTheMeterCharges() {
        val act = openFareList()
        plainCalculationSettings()
        val config = getDriverAccount().config
        act.top().tap("\uE633")
        act.top().tap(s.usual())
        assertTrue(act.getCurrentFragment() is FFareEditor)
        with(act.top()) {
            type(s.getName(), "Town")
            type(s.initialCharge(), "100")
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
        assertTrue("Town" in act.listed())
        // Initial charge 100, then 20 per km from the first metre, time not priced: 3.003 km.
        val fare = getDriverAccount().fares.getEntries().last()
        val meter = getQuanetroList().resolveEntry("taxi_test", fare)!!
        meter.startRide(fare, 1_000_000L)
        for (i in 0..27) meter.onLocation(fix(1_000_000L + i * 10_000L, 50.0 + i * 0.001))
        val ride = meter.finishRide(1_000_000L + 280_000L)
        assertEquals(0, BigDecimal("160.06").compareTo(ride.income))
    }

    @Test
    fun aStoredTariffIsEditedDeletedAndDraggedInTheList() {
        val act = openFareList()
        val config = getDriverAccount().config
        assertEquals(listOf(s.byTime(), s.byDistance(), s.nightFareName()), act.listed())

        // Edit: the editor opens filled from the stored fare; the new values and acronym are saved.
        act.top().tap(s.byDistance())
        val editor = act.getCurrentFragment() as FFareEditor
        assertEquals("2", act.top().field(formatTemplate(s.includesFormat(), config)).editText!!.text.toString())
        act.top().type(s.initialCharge(), "150")
        act.top().type(formatTemplate(s.priceForFormat(), config), "12")
        editor.iconView.performClick()
        act.top().type(s.acronym(), "APTX")
        act.top().tap(s.ok())
        act.top().tap(s.save())
        val edited = getDriverAccount().fares.getEntry(1)!!.fareClassic
        assertEquals(150f, edited.minimumFare)
        assertEquals(12f, edited.timeRate)
        assertEquals("APT", edited.label)

        // Delete from the editor.
        act.top().tap(s.nightFareName())
        act.top().tap("\ue63b")
        assertEquals(listOf(s.byTime(), s.byDistance()), act.listed())

        // Drag the first row below the second, as the list's touch helper does.
        val rv = act.top().shown().filterIsInstance<RecyclerView>().first()
        val helper = (0 until rv.itemDecorationCount).map { rv.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().first()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        val first = rv.findViewHolderForAdapterPosition(0)!!
        assertTrue(callback.getMovementFlags(rv, first) != 0)
        assertTrue(callback.onMove(rv, first, rv.findViewHolderForAdapterPosition(1)!!))
        assertEquals(listOf(s.byDistance(), s.byTime()), getDriverAccount().fares.getEntries().map { it.code })
    }
}
