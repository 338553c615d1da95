/*
 * Drives the statistics screens through the main activity on saved rides: the month list, the
 * month, the shift, the ride and the track. It checks the texts they show, what they print, and
 * the edits and deletions they save. Three Robolectric shadows replace device parts: a WebView
 * whose print adapter remembers its page, a print manager that records jobs, and a geocoder that
 * names each point by its latitude. The helpers find views by text, tap the nearest clickable
 * parent, and retry checks while results travel from the io thread to the main looper.
 */
package taxo.base.ui.statistic

import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import app.webprint.WebPrinter
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import taxo.servers.LocalServers
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWebView
import taxo.base.await
import taxo.metr.Act
import taxo.metr.top
import taxo.metr.accounts.DriverAccount
import taxo.metr.getDriverAccount
import taxo.metr.math.meterRide
import taxo.metr.math.plainCalculationSettings

/** The device's WebView as far as printing goes: a page gives a print adapter that prints it. */
@Implements(WebView::class)
class PrintableWebView : ShadowWebView() {
    /**
     * The real WebView this shadow belongs to; each adapter carries it so a test can tell which
     * page was printed.
     */
    @field:RealObject lateinit var page: WebView

    class PageAdapter(val page: WebView) : PrintDocumentAdapter() {
        /**
         * Layout and write do nothing, because the tests only check which page the adapter belongs
         * to.
         */
        override fun onLayout(old: PrintAttributes?, new: PrintAttributes?, cancel: CancellationSignal?, callback: LayoutResultCallback?, extras: Bundle?) {}
        override fun onWrite(pages: Array<out PageRange>?, out: ParcelFileDescriptor?, cancel: CancellationSignal?, callback: WriteResultCallback?) {}
    }

    @Implementation
    fun createPrintDocumentAdapter(documentName: String): PrintDocumentAdapter = PageAdapter(page)
}

/** The print service: keeps each job handed to it. */
@Implements(PrintManager::class)
class RecordingPrintManager {
    @Implementation
    fun print(name: String, adapter: PrintDocumentAdapter, attributes: PrintAttributes): PrintJob? {
        // Jobs go into a companion list that lasts for the JVM run, so printedHtml clears it
        // before each print. Null is returned because no job object is used.
        jobs.add(name to adapter)
        return null
    }

    companion object { val jobs = ArrayList<Pair<String, PrintDocumentAdapter>>() }
}

/** The device's geocoder: every point lies at an address that names its latitude. */
@Implements(Geocoder::class)
class LatitudeGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.US).apply { setAddressLine(0, "Street $latitude") })
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PrintableWebView::class, RecordingPrintManager::class, LatitudeGeocoder::class])
class StatisticScreensTest {

    private lateinit var act: Act
    /**
     * The default zone is captured when the instance is built, before utc replaces it, and
     * restoreZone puts it back after each test.
     */
    private val zone = TimeZone.getDefault()

    /** The rides' times (1970-01-01 00:16 on) read the same on every machine. */
    @Before
    fun utc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /**
     * Collects the texts of shown, non-blank TextViews depth-first in child order. EditTexts are
     * left out so typed values do not mix with labels.
     */
    private fun texts(view: View = act.top(), out: MutableList<String> = ArrayList()): List<String> {
        if (view is TextView && view !is EditText && view.isShown && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    /**
     * Returns the first shown view that matches, searching depth-first with each parent before its
     * children; returns null if none matches.
     */
    private fun <T : View> find(view: View, match: (View) -> Boolean): T? {
        @Suppress("UNCHECKED_CAST")
        if (view.isShown && match(view)) return view as T
        if (view is ViewGroup) for (i in 0 until view.childCount) find<T>(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** Results come back on the io thread, then the main looper: the check is retried until they are in (10 s). */
    private fun <T> eventually(check: () -> T): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            ShadowLooper.idleMainLooper()
            // Only assertion failures are retried, and any other exception ends the wait at once.
            // Once 10 s have passed, the last failure is rethrown.
            try {
                return check()
            } catch (e: AssertionError) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(10)
            }
        }
    }

    /** The texts of the top screen once it has loaded (its progress bar gone). */
    private fun screen(): List<String> {
        // A shown ProgressBar means the screen is still loading; that fails the check, so
        // eventually retries it.
        assertEquals(null, find<ProgressBar>(act.top()) { it is ProgressBar })
        return texts()
    }

    /** The row (or button) showing the text: its nearest parent that takes clicks. */
    private fun row(text: String): View {
        // Matching uses contains, so "1)" finds the first ride's row, and the first match in depth
        // order wins.
        var v: View = eventually { find(act.top()) { it is TextView && it.text.toString().contains(text) } ?: throw AssertionError("no '$text' in " + texts()) }
        // Climbs to the nearest ancestor that has a click listener or takes long clicks.
        while (!v.hasOnClickListeners() && !v.isLongClickable) v = v.parent as View
        return v
    }

    /**
     * Idles after the click, so the screen opened or updated by the tap is in place.
     */
    private fun tap(text: String) { row(text).performClick(); idle() }

    /**
     * Sets the first shown EditText on the top screen, which is the price field in the ride
     * dialog.
     */
    private fun typeIncome(value: String) = find<EditText>(act.top()) { it is EditText }!!.setText(value)

    /** Results come back on the io thread, then the main looper. */
    private fun idle() = repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(5) }

    private fun back() { act.onBackPressed(); idle() }

    /**
     * The local account with a 3 km ride priced 160.06 (and a second of 1 km, 120.02) saved as
     * finished rides are, statistics open; editable unless the settings' "allow edit sum" switch
     * is off.
     */
    private fun openStatistics(secondRide: Boolean = false, editable: Boolean = true) {
        act = Robolectric.buildActivity(Act::class.java).setup().get()
        idle()
        val account = getDriverAccount()
        plainCalculationSettings()
        // allowEditSum is set before the statistics open, so the screens see it when they are
        // built.
        account.config.allowEditSum = if (editable) 1 else 0
        val stats = account.statistic
        // The store is a process-wide object: start from no shifts.
        for (month in stats.allMonths.await()) for (old in month.shifts) stats.deleteShift(old.timeBegin).await()
        account.shift.start()
        // saveRide is awaited to true before the menu opens, so the first load already finds the
        // ride.
        assertEquals(true, stats.saveRide(meterRide(1_000_000L, 27)).await())
        if (secondRide) assertEquals(true, stats.saveRide(meterRide(2_000_000L, 9)).await())
        act.vStatMenu.performClick()
        idle()
    }

    /** The toolbar's one action, the print icon. */
    private fun printFromToolbar() {
        // Exactly one child in the toolbar means the print action is its only action.
        assertEquals(1, act.vToolbar!!.childCount)
        act.vToolbar!!.getChildAt(0).performClick()
    }

    /** The page handed to the printer finishes loading and goes to the print service: its HTML. */
    private fun printedHtml(): String {
        // WebPrinter keeps the page it is loading in pendingView until the page goes to printing.
        val page = WebPrinter.pendingView!!
        RecordingPrintManager.jobs.clear()
        // Finishing the page load by hand, through the client the page was given, is what sends
        // the page to the print manager.
        shadowOf(page).webViewClient.onPageFinished(page, "file:///android_asset/")
        // The single job's adapter must belong to that same page, and pendingView is cleared once
        // the page is handed over.
        assertSame(page, (RecordingPrintManager.jobs.single().second as PrintableWebView.PageAdapter).page)
        assertEquals(null, WebPrinter.pendingView)
        // The printed HTML is the data last loaded into the page with a base URL.
        return shadowOf(page).lastLoadDataWithBaseURL.data
    }

    @Test
    fun savedRideShowsUnderItsMonthAndShiftWithItsPriceAndTheirReportsPrint() {
        openStatistics()
        assertTrue(act.getCurrentFragment() is FStatistic)
        // drop(1) leaves out the row's first text, leaving the income and the distance.
        eventually { assertEquals(listOf("160.06 р", "3.0 km"), screen().drop(1)) }

        tap("160.06")
        assertTrue(act.getCurrentFragment() is FStatMonth)
        eventually { assertEquals(listOf("160.06 р", "3.0 km"), screen().drop(1)) }
        printFromToolbar()
        assertTrue(printedHtml().contains("160.06"))

        tap("160.06")
        assertTrue(act.getCurrentFragment() is FStatShift)
        // The shift lists its rides numbered from 1, each with UTC start and end times, then its
        // price and distance.
        eventually { assertEquals(listOf("1) 01.01, 00:16 - 01.01, 00:21", "160.06 р", "3.0 km"), screen()) }
        printFromToolbar()
        assertTrue(printedHtml().contains("160.06"))
    }

    @Test
    fun editedIncomeAndDeletedRideOrShiftShowOnTheScreensBelow() {
        openStatistics(secondRide = true)
        // 280.08 is 160.06 plus 120.02; the first tap opens the month and the second opens the
        // shift.
        tap("280.08"); tap("280.08")
        // A lone "." (the decimal field takes it) is no price: Save closes the dialog, writing nothing.
        tap("1)"); typeIncome("."); tap("Save")
        // The newer ride, numbered 2, is listed first.
        eventually { assertEquals(listOf("2) 01.01, 00:33 - 01.01, 00:35", "120.02 р", "1.0 km", "1) 01.01, 00:16 - 01.01, 00:21", "160.06 р", "3.0 km"), screen()) }
        // The driver corrects the first ride's price in its dialog, and deletes the second ride.
        tap("1)"); typeIncome("150"); tap("Save")
        // The corrected price shows as "150 р", without the two decimals the metered prices carry.
        eventually { assertEquals(listOf("2) 01.01, 00:33 - 01.01, 00:35", "120.02 р", "1.0 km", "1) 01.01, 00:16 - 01.01, 00:21", "150 р", "3.0 km"), screen()) }
        tap("2)"); tap("Remove")
        eventually { assertEquals(listOf("1) 01.01, 00:16 - 01.01, 00:21", "150 р", "3.0 km"), screen()) }
        // The shift and the month below show the new totals when the screens return.
        back()
        eventually { assertEquals(listOf("150 р", "3.0 km"), screen().drop(1)) }
        back()
        eventually { assertEquals(listOf("150 р", "3.0 km"), screen().drop(1)) }

        // A long press on the shift offers to delete it; the month is gone when the list returns.
        tap("150"); row("150").performLongClick(); idle()
        tap("Remove")
        eventually { assertEquals(listOf<String>(), screen()) }
        back()
        eventually { assertEquals(listOf<String>(), screen()) }
    }

    @Test
    fun withEditingOffTheScreensOfferNoDeleteAndNoPriceInput() {
        openStatistics(editable = false)
        tap("160.06")
        // With editing off, the shift row takes no long press, so no delete is offered.
        assertFalse(row("160.06").isLongClickable)
        tap("160.06"); tap("1)")
        // The ride dialog ends with a read-only cost text and Save, and no EditText is shown.
        eventually { assertEquals(listOf("Cost: 160.06 р", "Save"), screen().takeLast(2)) }
        assertEquals(null, find<EditText>(act.top()) { it is EditText })
    }

    /**
     * The network account with the 3 km ride (its per-tariff lines and track kept), the screens
     * opened down to the ride's own screen. The month and shift totals are the server's part: the
     * local stand-in server keeps them from the saved ride.
     */
    private fun openNetworkRide() {
        act = Robolectric.buildActivity(Act::class.java).setup().get()
        idle()
        // The Google credential sign-in comes before initAccount, so the account built is the
        // network one; idle lets both finish.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        DriverAccount.AccountSelector.initAccount()
        idle()
        val account = getDriverAccount()
        plainCalculationSettings()
        account.shift.start()
        // LocalServers starts before the ride is saved, so the save reaches it and it keeps the
        // totals.
        LocalServers.start()
        assertEquals(true, account.statistic.saveRide(meterRide(1_000_000L, 27)).await())
        act.vStatMenu.performClick()
        idle()
        tap("160.06"); tap("160.06")
        // The ride's row names where it started and finished.
        eventually { assertEquals(listOf("Street 50.0", "Street 50.027"), screen().filter { it.startsWith("Street") }) }
        tap("1)")
        assertTrue(act.getCurrentFragment() is FStatRide)
    }

    @After
    fun signOut() {
        // Runs after every test in the class, including the local ones.
        LocalServers.stop()
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    fun rideScreenShowsThePriceLinesPrintsTheReceiptAndDrawsTheTrack() {
        openNetworkRide()
        eventually { assertTrue(screen().containsAll(listOf("Street 50.0", "Street 50.027", "Initial charge", "100.00 р", "For distance", "60.06 р", "Distance", "3.0 km"))) }
        tap("Print")
        val receipt = printedHtml()
        assertTrue(receipt.contains("<div class=\"td\">TOTAL</div><div class=\"td2\">160.06 р</div>"))
        assertTrue(receipt.contains("Street 50.027"))

        tap("Trip route")
        val map = (act.getCurrentFragment() as FStatTrack).map
        // A black line over a wider white one, from the start marker to the finish marker.
        val (white, black) = map.polylines
        assertEquals(listOf(20f to Color.WHITE, 16f to Color.BLACK), map.polylines.map { it.width to it.color })
        // Both lines share the same points, so the narrower black line lies along the white one.
        assertEquals(white.points, black.points)
        assertEquals(listOf(LatLng(50.0, 30.0), LatLng(50.027, 30.0)), map.markers.map { it.options.position })
        assertEquals(listOf(LatLng(50.0, 30.0), LatLng(50.027, 30.0)), listOf(white.points.first(), white.points.last()))
    }

    @Test
    fun rideScreenSavesTheCorrectedPriceAndCommentAndItsCornerIconDeletesTheRide() {
        openNetworkRide()
        // The empty EditText is the comment field, and the one holding 160.06 is the price field.
        find<EditText>(act.top()) { it is EditText && it.text.toString() == "" }!!.setText("Airport")
        find<EditText>(act.top()) { it is EditText && it.text.toString() == "160.06" }!!.setText("150")
        tap("Save")
        assertTrue(act.getCurrentFragment() is FStatShift)
        // One glyph text is filtered out before the list is compared.
        eventually { assertEquals(listOf("1) 01.01, 00:16 - 01.01, 00:21", "( Airport )", "Street 50.0", "Street 50.027", "150 р", "3.0 km"), screen().filter { it != "\ue623" }) }

        // Opened again, the ride shows the metered price as the correction's original.
        tap("1)")
        // The price field is now 150, and the metered 160.06 is shown as the original under
        // Correction.
        eventually { assertTrue(screen().containsAll(listOf("Correction", "160.06 р"))) }
        // A lone "." as the price is skipped like a blank one; the new comment is still saved.
        find<EditText>(act.top()) { it is EditText && it.text.toString() == "Airport" }!!.setText("Rank")
        // The price field shows the corrected value with two decimals, 150.00, although the shift
        // shows 150.
        find<EditText>(act.top()) { it is EditText && it.text.toString() == "150.00" }!!.setText(".")
        tap("Save")
        eventually { assertEquals(listOf("( Rank )", "150 р"), screen().filter { it == "( Rank )" || it.endsWith(" р") }) }
        tap("1)")
        // This glyph on the ride screen deletes the ride and returns to the shift, which is then
        // empty.
        tap("\ue63b")
        assertTrue(act.getCurrentFragment() is FStatShift)
        eventually { assertEquals(listOf<String>(), screen()) }
    }
}
