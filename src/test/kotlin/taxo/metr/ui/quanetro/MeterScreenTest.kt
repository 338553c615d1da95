package taxo.metr.ui.quanetro

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.localization.SizeConfig
import app.report.formatMoneyPlain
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
import taxo.base.EventBus
import taxo.base.RecordData
import taxo.base.views.CountBadgeView
import taxo.base.views.SelectableIconView
import taxo.base.views.VSelectLine
import taxo.metr.Act
import taxo.metr.LocationHolder
import taxo.metr.getDriverAccount
import taxo.metr.getQuanetroList
import taxo.metr.math.ERideState
import taxo.metr.ui.work.FWork
import java.math.BigDecimal
import java.time.Duration

/** The running-meter screen as the driver reaches it: work screen, new ride, a tariff. */
@RunWith(RobolectricTestRunner::class)
class MeterScreenTest {

    private val strings get() = BaseSingletone.strings

    private fun all(v: View, out: MutableList<View> = ArrayList()): List<View> {
        out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) all(v.getChildAt(i), out)
        return out
    }

    private fun texts(v: View) = all(v).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    private fun Act.tap(text: String) {
        all(window.decorView).last { it is TextView && it.isShown && it.text.toString() == text }.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun View.tap() = performClick().also { ShadowLooper.idleMainLooper() }

    /** The open dialog's number field takes [value], then its OK. */
    private fun Act.enter(value: String) {
        all(vDialog!!).filterIsInstance<EditText>().single().setText(value)
        tap(strings.ok())
    }

    /** The meter's one-second update. */
    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

    private fun startAct(intent: Intent? = null): Act =
        Robolectric.buildActivity(Act::class.java, intent).setup().get().also { ShadowLooper.idleMainLooper() }

    /** New ride on the first tariff, from the work screen; the meter has worked it out once. */
    private fun startRide(act: Act = startAct()): FQuanetro {
        act.tap(strings.newQuanetro())
        act.tap(getDriverAccount().fares.getEntries()[0].fullLabel!!)
        tick()
        return act.getCurrentFragment() as FQuanetro
    }

    private inline fun <reified T : View> FQuanetro.page(): T = all(vPager).single { it is T } as T

    private fun FQuanetro.price() = getQuanetroList().find(taxiId)!!.ride!!.income

    @Test
    fun aNewRideShowsItsPriceOnTheBoardWhichSwapsToTheSpeedAndKeepsTheScreenOn() {
        val act = startAct()
        act.tap(strings.newQuanetro())
        val fare = getDriverAccount().fares.getEntries()[1]
        act.tap(fare.fullLabel!!)
        val screen = act.getCurrentFragment() as FQuanetro
        val meter = getQuanetroList().find(screen.taxiId)!!
        assertEquals(fare.status, meter.currentFare.status)
        // Until the meter has worked the ride out the board gives way to the "no active ride" text.
        assertTrue(strings.noActiveRide() in texts(act.window.decorView))
        assertFalse(screen.vBoard.isShown)
        tick()
        assertEquals(meter.ride!!.income.formatMoneyPlain().toString(), screen.vBoard.text.toString())
        assertFalse(strings.noActiveRide() in texts(act.window.decorView))
        assertTrue(all(act.window.decorView).any { it.isShown && it.keepScreenOn })

        // Tapping the board swaps the pages for the speed circle, red from 60 km/h.
        screen.vBoard.tap()
        assertFalse(screen.vPager.isShown || screen.vPageIndicator.isShown)
        EventBus.post(LocationHolder(Location("gps").apply { speed = 20f }))
        ShadowLooper.idleMainLooper()
        assertEquals("72", screen.vSpeed.text.toString())
        assertTrue(screen.vSpeed.isShown && screen.vSpeed.isSelected)
        EventBus.post(LocationHolder(Location("gps").apply { speed = 10f }))
        ShadowLooper.idleMainLooper()
        assertEquals("36", screen.vSpeed.text.toString())
        assertFalse(screen.vSpeed.isSelected)
        screen.vBoard.tap()
        assertTrue(screen.vPager.isShown && !screen.vSpeed.isShown)

        // The widget and the notification open a running meter by its id.
        val again = startAct(Intent().putExtra("showTaxiId", screen.taxiId))
        val reopened = again.getCurrentFragment() as FQuanetro
        assertEquals(screen.taxiId, reopened.taxiId)
        assertEquals(screen.vBoard.text.toString(), reopened.vBoard.text.toString())

        // Away from the meter nothing keeps the screen on.
        act.openWork()
        assertFalse(all(act.window.decorView).any { it.isShown && it.keepScreenOn })
    }

    private fun highlighted(icon: SelectableIconView) =
        (all(icon).first { it is ImageView }.background as GradientDrawable).color!!.defaultColor == SizeConfig.highlightColor

    @Test
    fun theButtonsPageChangesTariffAddsAndRemovesExtrasAndTogglesIdleAndPause() {
        getDriverAccount().dops.addItem(RecordData(-1, "Toll", 5, 0f, level = 2))
        val screen = startRide()
        val act = screen.act!!
        val meter = getQuanetroList().find(screen.taxiId)!!
        val page = screen.page<VTaxiButtons>()
        val fares = getDriverAccount().fares.getEntries()
        val fareIcons = all(page).filterIsInstance<SelectableIconView>()
        assertEquals(listOf(true, false, false), fareIcons.map { highlighted(it) })
        fareIcons[2].tap()
        assertEquals(fares[2].status, meter.currentFare.status)
        assertEquals(strings.tariffChanged() + " - " + fares[2].fullLabel, ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(false, false, true), fareIcons.map { highlighted(it) })

        // A tap adds one extra (50 for the child seat), its badge counts them and the board follows.
        val start = screen.price()
        val seat = all(page).filterIsInstance<CountBadgeView>()[0]
        seat.tap(); seat.tap(); tick()
        assertEquals(2, meter.ride!!.dopCount(1))
        assertTrue("2" in texts(seat))
        assertEquals(0, start.add(BigDecimal(100)).compareTo(screen.price()))
        assertEquals(screen.price().formatMoneyPlain().toString(), screen.vBoard.text.toString())
        // A long press offers to add or to remove one.
        seat.performLongClick(); ShadowLooper.idleMainLooper()
        act.tap(strings.toggleOptions()[1])
        assertEquals(1, meter.ride!!.dopCount(1))
        seat.performLongClick(); ShadowLooper.idleMainLooper()
        act.tap(strings.toggleOptions()[0])
        assertEquals(2, meter.ride!!.dopCount(1))

        // A flexible extra asks its price first.
        all(page).filterIsInstance<CountBadgeView>()[4].tap()
        act.enter("35")
        assertEquals(listOf(35f), meter.ride!!.dopRules.filter { it.label == "Toll" }.map { it.weight })
        assertEquals(0, start.add(BigDecimal(135)).compareTo(screen.price()))

        // Idle and pause toggle, each leaving the other, the button of the state lit.
        val idle = all(page).first { it is TextView && it.text.toString() == strings.idle() }
        val pause = all(page).first { it is TextView && it.text.toString() == strings.pause() }
        idle.tap()
        assertEquals(ERideState.Idle, meter.getRideState())
        assertTrue(idle.isSelected)
        pause.tap()
        assertEquals(ERideState.Pause, meter.getRideState())
        assertTrue(pause.isSelected && !idle.isSelected)
        pause.tap()
        assertEquals(ERideState.Ride, meter.getRideState())
        assertFalse(pause.isSelected)
    }
}
