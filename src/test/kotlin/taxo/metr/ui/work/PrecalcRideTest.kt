/*
 * Tests the route estimate screen, FPrecalcRide, against LocalServers, which start before and stop
 * after every test and answer address naming, search and routing. openEstimate opens the screen
 * from the new-ride page. aimAt moves the map and waits until the selected row is named and the
 * route reaches the point, and plusButton adds a row or returns null at the limit. The first test
 * builds five points and checks what Ready hands back to FSelectFareToRide and what the screen
 * restores. The second removes and reselects points, then stops the servers.
 */
package taxo.metr.ui.work

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import taxo.base.BaseSingletone
import taxo.metr.Act
import taxo.metr.R
import taxo.metr.waitFor
import taxo.servers.LocalServers

@RunWith(RobolectricTestRunner::class)
class PrecalcRideTest {

    @Before fun startServers() { LocalServers.start() }
    @After fun stopServers() { LocalServers.stop() }

    /**
     * Depth-first search of the view tree: the first TextView whose whole text matches, else null.
     */
    private fun View.findText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    private fun openEstimate(): Pair<Act, FPrecalcRide> {
        // setup brings the activity to resumed; the idle runs what it posted before the new-ride
        // page is added.
        val act = Robolectric.buildActivity(Act::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        act.addFragment(FSelectFareToRide())
        act.window.decorView.findText(BaseSingletone.strings.precalculation())!!.performClick()
        ShadowLooper.idleMainLooper()
        return Pair(act, act.getCurrentFragment() as FPrecalcRide)
    }

    private fun FPrecalcRide.aimAt(lat: Double, lng: Double) {
        map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(lat, lng)))
        // With fewer than two addresses no route exists, so only the name is awaited; otherwise
        // the polyline must also contain the new point.
        waitFor {
            selectedAddress.nameView.text.toString() == name(lat, lng) &&
                (addresses.size < 2 || routePolyline?.points?.contains(LatLng(lat, lng)) == true)
        }
    }

    /**
     * The flag is matched by id and its parent is the clickable button; null once the flag is
     * gone, as at five points.
     */
    private fun FPrecalcRide.plusButton(): View? =
        addressList.findViewById<View>(R.id.f_precalc_ride_address_plus_flag)?.parent as View?

    private fun name(lat: Double, lng: Double) = taxo.servers.AddressSearch.name(lat, lng)

    @Test
    fun fivePointsByMapAimAndSearchAreNamedRoutedAndHandedToTheNewRideScreen() {
        val (act, screen) = openEstimate()
        val ready = act.findViewById<View>(R.id.f_precalc_ride_ready_button)!!
        screen.aimAt(55.7558, 37.6173)
        assertEquals(name(55.7558, 37.6173), screen.addresses[0].nameView.text.toString())
        // With a single point there is no route, so Ready stays hidden.
        assertEquals(View.GONE, ready.visibility)
        assertEquals(BaseSingletone.strings.start(), act.vHeaderText.text.toString())

        // A second point, found by searching for it in its row
        screen.plusButton()!!.performClick()
        val row = screen.addresses[1]
        row.searchView.performClick()
        // The query is a coordinate pair; the popup's first suggestion is then picked as a user
        // would.
        row.searchField.setText("55.70, 37.50")
        row.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { row.searchField.isPopupShowing }
        row.searchField.listSelection = 0
        row.searchField.performCompletion()
        waitFor { row.nameView.text.toString() == name(55.70, 37.50) }
        val a = LatLng(55.7558, 37.6173)
        val b = LatLng(55.70, 37.50)
        // The route from the servers lists each point twice, so two points give a, a, b, b.
        waitFor { screen.routePolyline?.points == listOf(a, a, b, b) }
        assertEquals(View.VISIBLE, ready.visibility)
        assertEquals(BaseSingletone.strings.finish(), act.vHeaderText.text.toString())

        // Up to five points: then the plus button is gone
        for (i in 3..5) {
            screen.plusButton()!!.performClick()
            screen.aimAt(55.6 + i / 100.0, 37.4)
        }
        assertEquals(5, screen.addresses.size)
        assertEquals(null, screen.plusButton())
        assertEquals(4, screen.addresses.count { it.marker != null })

        // "Ready" hands the route and the named points back; the new-ride screen prices its tariffs
        val fareLabel = taxo.metr.driverAccount.fares.getEntries()[0].fullLabel!!
        assertNotNull(act.window.decorView.findText(fareLabel))
        ready.performClick()
        ShadowLooper.idleMainLooper()
        val newRide = act.getCurrentFragment() as FSelectFareToRide
        @Suppress("UNCHECKED_CAST")
        val track = screen.extras["track"] as List<FPrecalcRide.AddressInfo>
        assertEquals(screen.routePolyline!!.points, track.map { LatLng(it.lat, it.lng) })
        assertEquals(screen.addresses.map { name(it.info.lat, it.info.lng) }, newRide.addressList!!.map { it.name })
        assertNull(act.window.decorView.findText(fareLabel))

        // Opened again, the route screen starts with those points, the camera on the last
        act.window.decorView.findText(BaseSingletone.strings.precalculation())!!.performClick()
        ShadowLooper.idleMainLooper()
        val again = act.getCurrentFragment() as FPrecalcRide
        assertEquals(newRide.addressList!!.map { it.name }, again.addresses.map { it.nameView.text.toString() })
        // The last point, i = 5, sits at 55.6 + 5 / 100.0 = 55.65 N, 37.4 E, where the camera must
        // open.
        assertEquals(LatLng(55.65, 37.4), again.map.cameraPosition.target)
        // Five points, each twice in the route, give ten track points.
        waitFor { again.trackPoints?.size == 10 }
        act.findViewById<View>(R.id.f_precalc_ride_ready_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(act.getCurrentFragment() is FSelectFareToRide)
    }

    @Test
    fun removedAndReselectedPointsReRouteAndAStoppedServerLeavesCoordinatesAndNoRoute() {
        val (act, screen) = openEstimate()
        val ready = act.findViewById<View>(R.id.f_precalc_ride_ready_button)!!
        val a = LatLng(55.7558, 37.6173)
        val b = LatLng(55.70, 37.50)
        val c = LatLng(55.65, 37.40)
        screen.aimAt(a.latitude, a.longitude)
        for (p in listOf(b, c)) {
            screen.plusButton()!!.performClick()
            screen.aimAt(p.latitude, p.longitude)
        }
        assertEquals(listOf(a, a, b, b, c, c), screen.routePolyline!!.points)

        // The middle point goes; then the selected last one, so the first is selected and alone
        screen.addresses[1].removeButton.performClick()
        // Removing the middle point re-routes straight from a to c.
        waitFor { screen.routePolyline!!.points == listOf(a, a, c, c) }
        screen.addresses[1].removeButton.performClick()
        // With c gone only a remains, so the route empties.
        waitFor { screen.routePolyline!!.points.isEmpty() }
        assertEquals(listOf(name(a.latitude, a.longitude)), screen.addresses.map { it.nameView.text.toString() })
        // The lone point cannot be removed: its button is hidden but keeps its space.
        assertEquals(View.INVISIBLE, screen.addresses[0].removeButton.visibility)
        assertEquals(View.GONE, ready.visibility)

        screen.plusButton()!!.performClick()
        screen.aimAt(b.latitude, b.longitude)
        assertEquals(listOf(a, a, b, b), screen.routePolyline!!.points)

        // Tapping the first row selects it: the map goes there, and panning moves that point
        val row = screen.addresses[0]
        row.row.performClick()
        ShadowLooper.idleMainLooper()
        // Selecting the first row moves the camera to its point and sets the header to start.
        assertEquals(a, screen.map.cameraPosition.target)
        assertEquals(BaseSingletone.strings.start(), act.vHeaderText.text.toString())
        screen.aimAt(c.latitude, c.longitude)
        // Aiming at c moves the first point, so the route now runs from c to b.
        assertEquals(listOf(c, c, b, b), screen.routePolyline!!.points)

        // Without the servers a point is named by its coordinates and no route is drawn
        LocalServers.stop()
        screen.map.moveCamera(CameraUpdateFactory.newLatLng(a))
        // With no server reply the name falls back to latitude and longitude joined by a comma,
        // here 55.7558,37.6173, and no route is drawn.
        waitFor { row.nameView.text.toString() == "${a.latitude},${a.longitude}" && screen.routePolyline!!.points.isEmpty() }
        assertNull(row.info.name)
        row.searchView.performClick()
        row.searchField.setText("55.70, 37.50")
        row.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { row.searchField.adapter != null }
        // The search still sets an adapter, but an empty one, and no popup opens.
        assertEquals(0, row.searchField.adapter.count)
        assertFalse(row.searchField.isPopupShowing)
    }
}
