package taxo.metr.ui.work

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import taxo.base.BaseSingletone
import taxo.base.Fare
import taxo.base.FareClassic
import taxo.metr.Act
import taxo.metr.R
import taxo.metr.getDriverAccount
import taxo.metr.math.plainCalculationSettings

@RunWith(RobolectricTestRunner::class)
class RouteEstimateTest {

    private fun texts(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aPlannedRouteIsPricedForEachTariffAtThirtyKmPerHour() {
        val act = Robolectric.buildActivity(Act::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        plainCalculationSettings()
        // Initial 100, 20 per km and 2 a minute from the start.
        getDriverAccount().fares.setFares(arrayListOf(Fare(FareClassic().apply {
            status = 1; code = "T"; minimumFare = 100f; timeRate = 20f; distanceRate = 2f; distanceUnit = 0; fareType = 1; minimumUnit = -1
        }, 2)))
        val choice = FNewRide()
        act.show(choice)
        ShadowLooper.idleMainLooper()
        texts(act.window.decorView).first { it.text == BaseSingletone.strings.precalculation() }.performClick()
        ShadowLooper.idleMainLooper()

        // The route screen hands back the road: 3.003 km due north.
        val route = act.getCurrentFragment() as FPrecalcRide
        route.trackPoints = arrayListOf(LatLng(50.0, 30.0), LatLng(50.027, 30.0))
        act.findViewById<View>(R.id.f_precalc_ride_ready_button)!!.performClick()
        ShadowLooper.idleMainLooper()

        // 3.003 km take 6.006 minutes at 30 km/h: 100 + 60.06 + 12.01.
        assertEquals(choice, act.getCurrentFragment())
        assertTrue(texts(act.window.decorView).any { it.text.startsWith("T") && it.text.contains("172.07") })
    }
}
