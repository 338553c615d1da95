package taxo.metr.math

import android.location.Location
import app.quanetro.Bounds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import taxo.base.Fare
import taxo.base.FareClassic
import taxo.metr.Act
import taxo.metr.getDriverAccount
import taxo.metr.getQuanetroList
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class RideMeterTest {

    private fun fix(time: Long, lat: Double) = Location("gps").apply {
        this.time = time; latitude = lat; longitude = 30.0; accuracy = 5f
    }

    @Test
    fun rideMeteredFromFixesGetsItsTariffsPrice() {
        Robolectric.buildActivity(Act::class.java).setup()
        ShadowLooper.idleMainLooper()
        getDriverAccount().config.apply { speedFactor = 0f; tariff = Bounds(0f, 0f); decimals = 0; roundingMode = 0 }
        // Initial charge 100, then 20 per km from the first metre; time is not priced.
        val fare = Fare(FareClassic().apply {
            code = "T"; minimumFare = 100f; timeRate = 20f; distanceUnit = -1; fareType = 1; minimumUnit = -1
        })
        val meter = getQuanetroList().resolveEntry("taxi_test", fare)!!
        val start = 1_000_000L
        meter.startRide(fare, start)
        // 27 steps of 0.001 degree north, ten seconds apart: 3.003 km on the meter's sphere.
        for (i in 0..27) meter.onLocation(fix(start + i * 10_000L, 50.0 + i * 0.001))
        val ride = meter.finishRide(start + 280_000L)

        assertEquals(0, BigDecimal("3.00").compareTo(ride.distance))
        assertEquals(0, BigDecimal("160.06").compareTo(ride.income))
    }
}
