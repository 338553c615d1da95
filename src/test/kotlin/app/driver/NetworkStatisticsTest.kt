package app.driver

import taxo.metr.math.plainCalculationSettings
import taxo.metr.math.meterRide
import app.firebase.DriverDatabase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import taxo.metr.Act
import taxo.metr.getDriverAccount
import java.math.BigDecimal
import taxo.base.await

@RunWith(RobolectricTestRunner::class)
class NetworkStatisticsTest {



    @Test
    fun rideSavedToTheDriversStatisticsIsReadBackWithItsIncome() {
        Robolectric.buildActivity(Act::class.java).setup()
        ShadowLooper.idleMainLooper()
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        ShadowLooper.idleMainLooper()
        val account = getDriverAccount()
        plainCalculationSettings()
        account.shift.start()
        val shiftKey = account.shift.stamp

        // 3 km on the app's meter at 100 initial charge and 20 per km: 160.06.
        val ride = meterRide(1_000_000L, 27)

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
