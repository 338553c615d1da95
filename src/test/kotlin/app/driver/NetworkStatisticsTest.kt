package app.driver

import android.location.Location
import app.firebase.DriverDatabase
import app.quanetro.Bounds
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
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
import taxo.base.await

@RunWith(RobolectricTestRunner::class)
class NetworkStatisticsTest {


    private fun fix(time: Long, lat: Double) = Location("gps").apply {
        this.time = time; latitude = lat; longitude = 30.0; accuracy = 5f
    }

    @Test
    fun rideSavedToTheDriversStatisticsIsReadBackWithItsIncome() {
        Robolectric.buildActivity(Act::class.java).setup()
        ShadowLooper.idleMainLooper()
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        ShadowLooper.idleMainLooper()
        val account = getDriverAccount()
        account.config.apply { speedFactor = 0f; tariff = Bounds(0f, 0f); decimals = 0; roundingMode = 0 }
        account.shift.start()
        val shiftKey = account.shift.stamp

        // 3 km on the app's meter at 100 initial charge and 20 per km: 160.06.
        val fare = Fare(FareClassic().apply {
            code = "T"; minimumFare = 100f; timeRate = 20f; distanceUnit = -1; fareType = 1; minimumUnit = -1
        })
        val meter = getQuanetroList().resolveEntry("taxi_test", fare)!!
        meter.startRide(fare, 1_000_000L)
        for (i in 0..27) meter.onLocation(fix(1_000_000L + i * 10_000L, 50.0 + i * 0.001))
        val ride = meter.finishRide(1_280_000L)

        val stats = RideRepository(DriverDatabase())
        assertEquals(true, stats.saveRide(ride).await())

        val rides = stats.getRides(shiftKey).await()
        assertEquals(listOf(1_000_000L), rides.map { it.startTime })
        assertEquals(3000L, rides[0].dist)
        assertEquals(0, BigDecimal("160.06").compareTo(rides[0].income))

        // A corrected income replaces the stored one; a deleted ride is gone from the shift.
        assertEquals(true, stats.updateIncome(BigDecimal("150.00"), shiftKey, 1_000_000L).await())
        assertEquals(0, BigDecimal("150.00").compareTo(stats.getRides(shiftKey).await()[0].income))
        assertEquals(true, stats.updateTimes(shiftKey, 1_000_000L).await())
        assertEquals(0, stats.getRides(shiftKey).await().size)
        FirebaseAuth.getInstance().signOut()
    }
}
