package app.report

import android.location.Location
import app.driver2.DriverSession
import app.quanetro.Bounds
import app.quanetro.Ride
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import taxo.base.Fare
import taxo.base.FareClassic
import taxo.base.ProfileInfo
import taxo.base.ThemeColors
import taxo.base.data.StatRide
import taxo.metr.Act
import taxo.metr.getDriverAccount
import taxo.metr.getQuanetroList

@RunWith(RobolectricTestRunner::class)
class RideReceiptTest {

    private fun fix(time: Long, lat: Double) = Location("gps").apply {
        this.time = time; latitude = lat; longitude = 30.0; accuracy = 5f
    }

    /** 3 km on the app's meter at 100 initial charge and 20 per km: 160.06. */
    private fun meteredRide(): Ride {
        Robolectric.buildActivity(Act::class.java).setup()
        ShadowLooper.idleMainLooper()
        getDriverAccount().config.apply { speedFactor = 0f; tariff = Bounds(0f, 0f); decimals = 0; roundingMode = 0 }
        val fare = Fare(FareClassic().apply {
            code = "T"; minimumFare = 100f; timeRate = 20f; distanceUnit = -1; fareType = 1; minimumUnit = -1
        })
        val meter = getQuanetroList().resolveEntry("taxi_test", fare)!!
        meter.startRide(fare, 1_000_000L)
        for (i in 0..27) meter.onLocation(fix(1_000_000L + i * 10_000L, 50.0 + i * 0.001))
        return meter.finishRide(1_280_000L)
    }

    @Test
    fun receiptHoldsTheRidesPriceLinesAndTheDriversNameAndCar() {
        val ride = meteredRide()
        val account = getDriverAccount()
        account.profile = ProfileInfo().apply {
            address = "Ivan Petrov"
            kind = ThemeColors().apply { setPrimaryColor("Skoda Octavia"); setSecondaryColor("A123BC") }
        }
        // As the ride summary's print button builds it.
        val html = rideReport(StatRide(ride), account.config, account.createPrintInfo())
        // The profile's name and car head the receipt, the ride's price lines follow.
        assertTrue(html.indexOf("Ivan Petrov") < html.indexOf("Skoda Octavia A123BC"))
        assertTrue(html.indexOf("Skoda Octavia A123BC") < html.indexOf(">Start<"))
        assertTrue(html.contains("<div class=\"td\">Initial charge</div><div class=\"td2\">100.00 р</div>"))
        assertTrue(html.contains("<div class=\"td\">For distance</div><div class=\"td2\">60.06 р</div>"))
        assertTrue(html.contains("<div class=\"td\">Distance</div><div class=\"td2\">3.0 km</div>"))
        assertTrue(html.contains("<div class=\"td\">TOTAL</div><div class=\"td2\">160.06 р</div>"))
    }

    @Test
    fun networkDriversPrintHeaderOpensTheReceiptAndFooterClosesIt() {
        val ride = meteredRide()
        val session = DriverSession()
        session.config = getDriverAccount().config
        // As the personal-info screen's DriverSaver stores the two print texts.
        session.profile = ProfileInfo().apply {
            address = "Ivan Petrov"
            email = "HEADER-TEXT"
            website = "FOOTER-TEXT"
        }
        val html = rideReport(StatRide(ride), session.config, session.createPrintInfo())
        val header = html.indexOf("HEADER-TEXT")
        val footer = html.indexOf("FOOTER-TEXT")
        val total = html.indexOf(">TOTAL<")
        assertTrue(header in 0 until total)
        assertTrue(footer > total)
    }
}
