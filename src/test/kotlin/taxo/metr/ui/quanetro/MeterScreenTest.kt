/*
 * Robolectric tests that drive the running-meter screen as a driver would: a ride is started from
 * the work screen on a tariff, then its pages, buttons, dialogs, summary, navigator launch and
 * floating widget are exercised. Views are found by walking the whole view tree depth-first and
 * matching visible text, and each tap idles the main looper so posted work runs before the checks.
 * The meter is looked up by the screen's taxiId in the shared quanetro list, and its ride's
 * income, extras and state are compared with what the screen shows. Tests that change process-wide
 * preferences, sign in or show the widget undo that at the end.
 */
package taxo.metr.ui.quanetro

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.MotionEvent
import taxo.base.ui.settings.VSwitchLine
import taxo.metr.ForegroundService
import taxo.metr.getApp
import taxo.metr.ui.TaxiWidget
import app.webprint.PrintWebViewClient
import app.webprint.WebPrinter
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import taxo.base.Fare
import taxo.base.FareClassic
import taxo.base.await
import taxo.metr.accounts.DriverAccount
import taxo.metr.accounts.ENetType
import taxo.metr.getMainPrefs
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
import app.report.formatCost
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
import taxo.metr.startAct
import taxo.metr.waitFor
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

    /**
     * Collects v and every descendant into one shared list in depth-first pre-order. The order
     * follows the view tree and hidden views are included, so callers filter by isShown.
     */
    private fun all(v: View, out: MutableList<View> = ArrayList()): List<View> {
        out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) all(v.getChildAt(i), out)
        return out
    }

    /**
     * Only shown TextViews count, so text in gone pages, a hidden board or a closed dialog does
     * not appear.
     */
    private fun texts(v: View) = all(v).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    private fun Act.tap(text: String) {
        // Takes the last match in depth-first order, so a view added later, such as an open
        // dialog, wins over same-labelled text beneath it. No match throws NoSuchElementException.
        all(window.decorView).last { it is TextView && it.isShown && it.text.toString() == text }.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun View.tap() = performClick().also { ShadowLooper.idleMainLooper() }

    /** The open dialog's number field takes [value], then its OK. */
    private fun Act.enter(value: String) {
        // single() fails unless the dialog holds exactly one EditText, and vDialog!! fails when no
        // dialog is open.
        all(vDialog!!).filterIsInstance<EditText>().single().setText(value)
        tap(strings.ok())
    }

    /** The meter's one-second update. */
    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

    /** New ride on the first tariff, from the work screen; the meter has worked it out once. */
    private fun startRide(act: Act = startAct()): FQuanetro {
        act.tap(strings.newQuanetro())
        act.tap(getDriverAccount().fares.getEntries()[0].fullLabel!!)
        // One idled step of 1100 ms, just past the one-second period, lets the meter work the ride
        // out, so the board and price exist when the screen is returned.
        tick()
        return act.getCurrentFragment() as FQuanetro
    }

    /**
     * Finds the pager page of type T; single fails if the page is missing or appears twice.
     */
    private inline fun <reified T : View> FQuanetro.page(): T = all(vPager).single { it is T } as T

    /**
     * Reads the live ride's income through the meter list; both !! fail once the meter is finished
     * and removed.
     */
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
        // Location speed is in metres per second: 20 m/s × 3.6 = 72 km/h, above the 60 km/h mark,
        // so the speed view is selected.
        EventBus.post(LocationHolder(Location("gps").apply { speed = 20f }))
        ShadowLooper.idleMainLooper()
        assertEquals("72", screen.vSpeed.text.toString())
        assertTrue(screen.vSpeed.isShown && screen.vSpeed.isSelected)
        // 10 m/s × 3.6 = 36 km/h, below 60, so the selection clears.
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

    /**
     * A fare icon counts as highlighted when its first ImageView's GradientDrawable background has
     * the highlight colour as its default colour. The casts and color!! fail for any other
     * background.
     */
    private fun highlighted(icon: SelectableIconView) =
        (all(icon).first { it is ImageView }.background as GradientDrawable).color!!.defaultColor == SizeConfig.highlightColor

    @Test
    fun theButtonsPageChangesTariffAddsAndRemovesExtrasAndTogglesIdleAndPause() {
        // A Toll extra with cost 0f and type 2 is added before the ride, making the fifth badge
        // and the fifth line. When it is taken, its price is typed in.
        getDriverAccount().dops.addItem(RecordData(-1, "Toll", 5, 0f, type = 2))
        val screen = startRide()
        val act = screen.act!!
        val meter = getQuanetroList().find(screen.taxiId)!!
        val page = screen.page<VTaxiButtons>()
        val fares = getDriverAccount().fares.getEntries()
        val fareIcons = all(page).filterIsInstance<SelectableIconView>()
        // Three tariffs exist and the ride started on the first, so only the first icon is lit;
        // after the change only the third is.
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
        // BigDecimal compareTo ignores scale (100 and 100.00 compare equal, equals does not), so
        // prices are compared this way throughout. Here two child seats at 50 each add 100.
        assertEquals(0, start.add(BigDecimal(100)).compareTo(screen.price()))
        assertEquals(screen.price().formatMoneyPlain().toString(), screen.vBoard.text.toString())
        // A long press offers to add or to remove one.
        seat.performLongClick(); ShadowLooper.idleMainLooper()
        // Option 1 removes one extra (2 → 1) and option 0 adds one back (1 → 2).
        act.tap(strings.toggleOptions()[1])
        assertEquals(1, meter.ride!!.dopCount(1))
        seat.performLongClick(); ShadowLooper.idleMainLooper()
        act.tap(strings.toggleOptions()[0])
        assertEquals(2, meter.ride!!.dopCount(1))

        // A flexible extra asks its price first; a lone point is no price and the dialog stays.
        all(page).filterIsInstance<CountBadgeView>()[4].tap()
        act.enter(".")
        // The rejected input leaves the dialog open and adds no Toll rule, so the next enter types
        // into that same dialog.
        assertTrue(act.vDialog != null && meter.ride!!.dopRules.none { it.label == "Toll" })
        act.enter("35")
        assertEquals(listOf(35f), meter.ride!!.dopRules.filter { it.label == "Toll" }.map { it.cost })
        // 100 for the two seats plus the 35 toll gives 135 over the starting price.
        assertEquals(0, start.add(BigDecimal(135)).compareTo(screen.price()))

        // Idle and pause toggle, each leaving the other, the button of the state lit.
        val idle = all(page).first { it is TextView && it.text.toString() == strings.idle() }
        val pause = all(page).first { it is TextView && it.text.toString() == strings.pause() }
        // Idle is entered from Ride; pause then replaces it, and a second pause tap returns to
        // Ride with neither button lit.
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

    @Test
    fun theExtrasInfoAndTariffPagesFollowTheRide() {
        getDriverAccount().dops.addItem(RecordData(-1, "Toll", 5, 0f, type = 2))
        val screen = startRide()
        val act = screen.act!!
        val meter = getQuanetroList().find(screen.taxiId)!!
        val dops = getDriverAccount().dops.getItems()
        val lines = all(screen.page<DopsPage>()).filterIsInstance<VSelectLine>()
        // There is one line per extra of the account, in the same order as its items.
        assertEquals(dops.map { it.label }, lines.map { it.vHeader.text.toString() })
        // An extra not taken: its icon, name and price.
        assertEquals(listOf(dops[0].label, formatCost(dops[0].cost).toString()), texts(lines[0]).filter { it.isNotBlank() })

        // An extra taken on the buttons page shows on the extras page with the ride's event.
        all(screen.page<VTaxiButtons>()).filterIsInstance<CountBadgeView>()[1].tap()
        assertTrue(lines[1].isSelected && lines[1].vAction.isShown)
        // Its line adds one more, its action icon takes one off.
        lines[1].tap()
        assertEquals(2, meter.ride!!.dopCount(dops[1].code))
        // vCost shows the count while more than one is taken; at one it is hidden.
        assertEquals("2", lines[1].vCost.text.toString())
        lines[1].vAction.tap()
        assertEquals(1, meter.ride!!.dopCount(dops[1].code))
        assertFalse(lines[1].vCost.isShown)
        // A flexible extra's line asks the price; a lone point is no price and the dialog stays.
        lines[4].tap()
        act.enter(".")
        assertTrue(act.vDialog != null && meter.ride!!.dopRules.none { it.label == "Toll" })
        act.enter("40")
        assertEquals(listOf(40f), meter.ride!!.dopRules.filter { it.label == "Toll" }.map { it.cost })
        assertTrue(lines[4].isSelected)

        // The info page lists the extras taken and what they cost.
        tick()
        val info = texts(screen.page<InfoPage>())
        assertTrue("${dops[1].label}, Toll" in info)
        assertTrue(meter.ride!!.extrasCost.formatMoneyPlain().toString() in info)

        // The tariff page changes the tariff through its list.
        val fares = getDriverAccount().fares.getEntries()
        val tariff = screen.page<VTaxiFare>()
        all(tariff).first { it is TextView && it.text.toString() == strings.changeTariff() }.tap()
        assertTrue(tariff.vChangeFareDialog.isShown)
        // The fare list shows tariffs by code. Choosing the third changes the meter and the fare
        // name, and closes the list.
        all(tariff.vChangeFareList).first { it is TextView && it.text.toString() == fares[2].code }.tap()
        assertEquals(fares[2].status, meter.currentFare.status)
        assertEquals(fares[2].code, tariff.vFareName.text.toString())
        assertFalse(tariff.vChangeFareDialog.isShown)
    }

    @Test
    fun finishingSavesTheRideAndTheSummaryEditsReachTheSavedRide() {
        // With 0 the summary offers no sum button, which is checked further down.
        getDriverAccount().config.allowEditSum = 0
        val screen = startRide()
        val act = screen.act!!
        val stats = getDriverAccount().statistic
        val shiftId = getDriverAccount().shift.startTime
        val fares = getDriverAccount().fares.getEntries()
        // One child seat and a change to the second tariff, so the receipt has an extra and two
        // tariff lines.
        all(screen.page<VTaxiButtons>()).filterIsInstance<CountBadgeView>()[0].tap()
        all(screen.page<VTaxiButtons>()).filterIsInstance<SelectableIconView>()[1].tap()
        act.tap(strings.finish())
        assertTrue(strings.finishRidePrompt() in texts(act.vDialog!!))
        act.tap(strings.yes())
        waitFor { act.getCurrentFragment() is RideSummary }
        val summary = act.getCurrentFragment() as RideSummary
        val ride = summary.ride
        // The finished meter is gone from the list, so price() can no longer be used here.
        assertEquals(null, getQuanetroList().find(screen.taxiId))
        // Reads the stored ride of this shift whose start time matches; single fails unless
        // exactly one ride matches.
        fun savedIncome() = stats.getRides(shiftId).await().single { it.startTime == ride.startTime }.income!!
        assertEquals(0, ride.income.compareTo(savedIncome()))
        val receipt = texts(act.window.decorView)
        assertTrue(ride.income.formatMoneyPlain().toString() in receipt)
        assertTrue(getDriverAccount().dops.getItems()[0].label in receipt)
        // Both tariffs of the ride have their own lines.
        assertTrue(receipt.any { it.startsWith("\"${fares[0].code}\"") } && receipt.any { it.startsWith("\"${fares[1].code}\"") })
        // The local account has nothing to send the ride to; the sum is editable only where allowed.
        assertFalse(strings.save() in receipt || strings.sum() in receipt)

        // Editing the sum is allowed from here on, so the sum button is there for the tap further
        // down.
        getDriverAccount().config.allowEditSum = 1
        act.tap(strings.discount())
        act.enter("10")
        // A 10 % discount leaves 90 % of the total: a total of 200 would give an income of 180.
        val discounted = ride.totalCost.multiply(BigDecimal("0.9"))
        assertEquals(0, discounted.compareTo(summary.ride.income))
        assertTrue("10 %" in texts(act.window.decorView))
        // The saved ride may lag behind the screen, so the statistics are polled until the
        // discounted income is stored.
        waitFor { savedIncome().compareTo(discounted) == 0 }
        assertEquals(0, discounted.compareTo(savedIncome()))

        // Where the settings allow it, a typed-in sum replaces the discount.
        act.tap(strings.sum())
        act.enter("120")
        // A typed-in sum clears the discount to 0 and makes the income 120.
        assertEquals(0f, summary.ride.discount)
        assertFalse("10 %" in texts(act.window.decorView))
        waitFor { savedIncome().compareTo(BigDecimal(120)) == 0 }
        assertEquals(0, BigDecimal(120).compareTo(savedIncome()))

        // Printing loads the edited receipt into the page that goes to the print manager once loaded
        // (Robolectric's WebView makes no print document, so the handoff itself is not run here).
        act.tap(strings.print())
        val page = WebPrinter.pendingView!!
        assertTrue(page.webViewClient is PrintWebViewClient)
        // The loaded HTML must carry the edited sum, with 120 written as 120.00.
        assertTrue("120.00" in shadowOf(page).lastLoadDataWithBaseURL.data)

        act.tap(strings.close())
        assertTrue(act.getCurrentFragment() is FWork)
    }

    @Test
    fun aNetworkAccountSendsTheRideWithItsNote() {
        // Signing in with a Google credential gives the network account a user; the finally block
        // signs out so later tests run signed out.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        try {
            // commit() stores the Net mode synchronously before initAccount() reads it, and idling
            // lets its posted work finish.
            getMainPrefs().edit().putInt("accMode", ENetType.Net.ordinal).commit()
            DriverAccount.AccountSelector.initAccount()
            ShadowLooper.idleMainLooper()
            // A City tariff with an initial charge of 100 and 20 per distance unit is added to the
            // network account before the ride starts.
            getDriverAccount().fares.addEntry(Fare(FareClassic().apply { status = -1; code = "City"; initialCharge = 100f; distancePrice = 20f }, 2))
            ShadowLooper.idleMainLooper()
            val screen = startRide()
            val act = screen.act!!
            val shiftId = getDriverAccount().shift.startTime
            act.tap(strings.finish())
            act.tap(strings.yes())
            waitFor { act.getCurrentFragment() is RideSummary }
            val ride = (act.getCurrentFragment() as RideSummary).ride
            // The only shown EditText on this summary is the note field of the network account.
            all(act.window.decorView).filterIsInstance<EditText>().single { it.isShown }.setText("Airport, two bags")
            act.tap(strings.save())
            // Saving sends the ride and returns to the work screen; the stored ride must carry the
            // note and the same income.
            waitFor { act.getCurrentFragment() is FWork }
            val saved = getDriverAccount().statistic.getRides(shiftId).await().single { it.startTime == ride.startTime }
            assertEquals("Airport, two bags", saved.comment)
            assertEquals(0, ride.income.compareTo(saved.income))
        } finally {
            FirebaseAuth.getInstance().signOut()
        }
    }

    /**
     * Registers an installed app with a label and a launcher activity named pack.Main, so launcher
     * queries find it.
     */
    private fun install(pack: String, label: String) {
        val pm = shadowOf(getApp().packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pack
            applicationInfo = ApplicationInfo().apply { packageName = pack; nonLocalizedLabel = label }
        })
        val main = ComponentName(pack, "$pack.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /**
     * Takes the next started activity off the shadow's queue and gives its component's package or,
     * without a component, the intent's package. Returns null when nothing was started.
     */
    private fun Act.launched() = shadowOf(this).nextStartedActivity?.let { it.component?.packageName ?: it.`package` }

    @Test
    fun theNavigatorOpensTheOnlyOneInstalledTheRememberedOneOrOffersAChoiceAndTheThemeFlips() {
        val controller = Robolectric.buildActivity(Act::class.java).setup()
        ShadowLooper.idleMainLooper()
        val screen = startRide(controller.get())
        val act = screen.act!!
        // The location permission asked for on the way: granted.
        act.tap(strings.ok())
        // Earlier starts are cleared so launched() reads only what the navigator button starts.
        shadowOf(act).clearNextStartedActivities()
        act.tap("\uE622")
        assertEquals(strings.noNavigators(), ShadowToast.getTextOfLatestToast())
        install("ru.yandex.yandexnavi", "Navi")
        act.tap("\uE622")
        assertEquals("ru.yandex.yandexnavi", act.launched())

        install("com.navitel", "Navitel")
        act.tap("\uE622")
        assertEquals(null, act.launched())
        assertTrue(strings.selectNavigator() in texts(act.vDialog!!))
        // The dialog's single switch is turned on before choosing, so the choice is remembered and
        // the next tap launches it with no dialog.
        all(act.vDialog!!).filterIsInstance<VSwitchLine>().single().vState.isChecked = true
        act.tap("Navitel")
        assertEquals("com.navitel", act.launched())
        act.tap("\uE622")
        assertEquals("com.navitel", act.launched())
        assertEquals(null, act.vDialog)

        // Day and night: the theme flips and the activity is made again, its intent naming this
        // meter for the by-id start (Robolectric's recreate starts the new one from its own intent).
        act.tap("\uE647")
        assertEquals(1, BaseSingletone.preferences.themeType)
        // The controller now holds a new activity; act keeps the old one, whose intent carries
        // this meter's id.
        assertTrue(controller.get() !== act)
        assertEquals(screen.taxiId, act.intent.getStringExtra("showTaxiId"))
        // The preferences are cached process-wide: back to day for the other tests.
        BaseSingletone.preferences.themeType = 0
    }

    /**
     * Sends one touch event at x, y with zero down and event times.
     */
    private fun View.touch(action: Int, x: Float, y: Float) {
        dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
    }

    @Test
    fun leavingTheMeterShowsTheFloatingWidgetWhichFollowsThePriceMovesAndOpensTheMeter() {
        // Widget state 1 turns the floating widget on; it is reset to 0 at the end because the
        // preferences are process-wide.
        BaseSingletone.preferences.widgetState = 1
        val controller = Robolectric.buildActivity(Act::class.java).setup()
        ShadowLooper.idleMainLooper()
        val screen = startRide(controller.get())
        // The driver leaves the app: the price floats over other apps.
        controller.pause()
        ShadowLooper.idleMainLooper()
        val widget = TaxiWidget.current!!
        assertEquals(screen.taxiId, widget.quanetroId)
        assertTrue(widget.isAttachedToWindow)
        // The meter's id is kept under "extraQuanetroId", which is what brings the widget back
        // after the service restart below.
        assertEquals(screen.taxiId, getMainPrefs().getString("extraQuanetroId", null))
        // The label may be filled later, so it is polled for up to five seconds.
        waitFor(5_000) { widget.label.text.isNotEmpty() }
        assertEquals(screen.price().formatMoneyPlain().toString(), widget.label.text.toString())

        // Held for a second it follows the finger, and keeps its new place.
        widget.touch(MotionEvent.ACTION_DOWN, 100f, 100f)
        waitFor(5_000) { widget.isSelected }
        widget.touch(MotionEvent.ACTION_MOVE, 150f, 170f)
        widget.touch(MotionEvent.ACTION_UP, 150f, 170f)
        // The finger moved by 50 and 70 from where it went down, so a widget that started at 0, 0
        // stores 50, 70.
        assertEquals(50 to 70, getMainPrefs().getInt("widgetX", 0) to getMainPrefs().getInt("widgetY", 0))

        // A tap opens the meter screen again, and the widget goes.
        widget.touch(MotionEvent.ACTION_DOWN, 150f, 170f)
        widget.touch(MotionEvent.ACTION_UP, 150f, 170f)
        val open = shadowOf(getApp()).nextStartedActivity
        assertEquals(screen.taxiId, open.getStringExtra("showTaxiId"))
        // The started intent is delivered to the same activity, which opens that meter and removes
        // the widget.
        controller.newIntent(open).resume()
        ShadowLooper.idleMainLooper()
        assertEquals(screen.taxiId, (controller.get().getCurrentFragment() as FQuanetro).taxiId)
        assertEquals(null, TaxiWidget.current)
        assertFalse(widget.isAttachedToWindow)

        // After the system restarts the killed foreground service, the widget of the saved meter
        // comes back.
        controller.pause()
        TaxiWidget.current = null
        // onStartCommand gets a null intent, as the system passes to a service it restarts on its
        // own.
        Robolectric.buildService(ForegroundService::class.java).create().get().onStartCommand(null, 0, 1)
        assertEquals(screen.taxiId, TaxiWidget.current?.quanetroId)
        // The widget is hidden and the setting reset, since both outlive this test.
        TaxiWidget.WidgetManager.hideWidget()
        BaseSingletone.preferences.widgetState = 0
    }
}
