/*
 * Prices a route handed back from the route estimate screen on every tariff of the new-ride page,
 * with plainCalculationSettings applied before the pages open. The track is set directly instead
 * of waiting for the routing service, and Ready must return to the same new-ride page without
 * starting a meter.
 */
package taxo.metr.ui.work

import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import taxo.base.BaseSingletone
import taxo.metr.driverAccount
import taxo.metr.launchAct
import taxo.metr.math.plainCalculationSettings
import taxo.metr.quanetroList
import taxo.metr.screenTexts
import taxo.metr.tap
import taxo.metr.texts

@RunWith(RobolectricTestRunner::class)
class RouteEstimateTest {

    private val s get() = BaseSingletone.strings

    @Test
    fun theRouteHandedBackIsPricedOnEveryTariff() {
        val act = launchAct().get()
        plainCalculationSettings()
        act.screenTexts().tap(s.newQuanetro())
        val fares = act.getCurrentFragment() as FSelectFareToRide
        act.screenTexts().tap(s.precalculation())
        val route = act.getCurrentFragment() as FPrecalcRide

        // A second point, set on the map's aim.
        (act.screenTexts().first { it.text.toString() == "+" }.parent as android.view.View).performClick()
        // The road the routing service gave: 0.03 degree north, 3336.8 m, driven at 30 km/h in 400 s.
        route.trackPoints = arrayListOf(LatLng(50.0, 30.0), LatLng(50.03, 30.0))
        act.screenTexts().tap(s.ready())
        assertSame(fares, act.getCurrentFragment())
        assertEquals(0, quanetroList.size())

        val labels = driverAccount.fares.getEntries().map { it.fullLabel!! }
        // Priced without rounding: by time, 100 with the first minute, then 10 a minute;
        // by distance, 100 with the first 2 km, then 10 a km.
        val texts = act.screenTexts().texts()
        // Each text is cut at the currency, so only label and price are compared; the third
        // tariff's price is not checked.
        assertEquals(labels[0] + " - 156.73", texts[0].substringBefore(" р"))
        assertEquals(labels[1] + " - 113.37", texts[1].substringBefore(" р"))
        assertTrue(texts[2].startsWith(labels[2] + " - "))
        assertEquals(listOf(s.precalculation(), s.cancel()), texts.drop(3))
    }
}
