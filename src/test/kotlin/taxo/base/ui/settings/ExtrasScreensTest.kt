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
import taxo.metr.Act
import taxo.metr.getDriverAccount
import taxo.metr.field
import taxo.metr.shown
import taxo.metr.startAct
import taxo.metr.tap
import taxo.metr.text
import taxo.metr.top
import taxo.metr.type

@RunWith(RobolectricTestRunner::class)
class ExtrasScreensTest {
    private val s = BaseSingletone.strings()

    private fun openExtras(): Act {
        val act = startAct()
        act.vSettingsCalcMenu.performClick()
        act.top().tap(s.services())
        assertTrue(act.getCurrentFragment() is FDopsList)
        return act
    }

    private fun Act.labels() = getDriverAccount().dops.getItems().map { it.label }

    @Test
    fun anExtraAddedInTheEditorIsListedAndShownInTheCalculationSettings() {
        val act = openExtras()
        act.top().tap("\uE633")
        val editor = act.getCurrentFragment() as FDopEditor
        act.top().type(s.getName(), "Airport")
        act.top().type(s.cost(), "70")
        editor.vIcon.performClick()
        act.top().type(s.acronym(), "AIRP")
        act.top().tap(s.ok())
        act.top().tap(s.save())

        assertTrue(act.getCurrentFragment() is FDopsList)
        act.top().text("Airport")
        val added = getDriverAccount().dops.getItem(5)!!
        assertEquals(70f, added.weight)
        assertEquals("AIR", added.note)
        act.onBackPressed()
        assertTrue((act.top().text(s.services()).parent as ViewGroup).shown().filterIsInstance<TextView>()
            .any { it.text.endsWith(", Airport") })
    }

    @Test
    fun aStoredExtraIsEditedDeletedAndDraggedInTheList() {
        val act = openExtras()
        act.top().tap(s.pet())
        assertEquals("50", act.top().field(s.cost()).editText!!.text.toString())
        act.top().type(s.cost(), "60")
        act.top().tap(s.save())
        assertEquals(60f, getDriverAccount().dops.getItem(3)!!.weight)

        act.top().tap(s.other())
        act.top().tap("\ue63b")
        assertEquals(listOf(s.childSeat(), s.luggage(), s.pet()), act.labels())

        val rv = act.top().shown().filterIsInstance<RecyclerView>().first()
        val helper = (0 until rv.itemDecorationCount).map { rv.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().first()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        rv.measure(0, 0); rv.layout(0, 0, 1000, 5000)
        val first = rv.findViewHolderForAdapterPosition(0)!!
        assertTrue(callback.getMovementFlags(rv, first) != 0)
        assertTrue(callback.onMove(rv, first, rv.findViewHolderForAdapterPosition(1)!!))
        assertEquals(listOf(s.luggage(), s.childSeat(), s.pet()), act.labels())
    }
}
