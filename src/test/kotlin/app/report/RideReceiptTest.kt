/*
 * Meters a ride and renders it with rideReport into the HTML that the print button produces. The
 * checks use substring positions and exact div markup to show that the driver's profile heads the
 * receipt and the price lines follow. One test takes its print info from the driver account. The
 * other uses a DriverSession whose profile carries print header and footer texts, which must
 * bracket the TOTAL line.
 */
package app.report

import taxo.metr.math.plainCalculationSettings
import taxo.metr.math.meterRide
import app.driver2.DriverSession
import app.quanetro.Ride
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import taxo.base.ProfileInfo
import taxo.base.ThemeColors
import taxo.base.data.StatRide
import taxo.metr.Act
import taxo.metr.getDriverAccount

@RunWith(RobolectricTestRunner::class)
class RideReceiptTest {


    /** 3 km on the app's meter at 100 initial charge and 20 per km: 160.06. */
    private fun meteredRide(): Ride {
        // The activity is set up and the main looper idled before plainCalculationSettings and
        // meterRide run. The helper's doc gives the result: 160.06 for 3 km.
        Robolectric.buildActivity(Act::class.java).setup()
        ShadowLooper.idleMainLooper()
        plainCalculationSettings()
        // 1_000_000L is the ride's start time, which the statistics tests read back as startTime.
        return meterRide(1_000_000L, 27)
    }

    @Test
    fun receiptHoldsTheRidesPriceLinesAndTheDriversNameAndCar() {
        val ride = meteredRide()
        val account = getDriverAccount()
        account.profile = ProfileInfo().apply {
            driverName = "Ivan Petrov"
            // The car line is the model and the registration number joined by one space, as the
            // assertions below look for it.
            car = ThemeColors().apply { setCarModel("Skoda Octavia"); setRegistrationNumber("A123BC") }
        }
        // As the ride summary's print button builds it.
        val html = rideReport(StatRide(ride), account.config, account.createPrintInfo())
        // The profile's name and car head the receipt, the ride's price lines follow.
        assertTrue(html.indexOf("Ivan Petrov") < html.indexOf("Skoda Octavia A123BC"))
        assertTrue(html.indexOf("Skoda Octavia A123BC") < html.indexOf(">Start<"))
        // Price lines are matched as whole div pairs, so the label, the amount with two decimals
        // and the currency suffix must all agree: 100.00 + 60.06 = 160.06.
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
            driverName = "Ivan Petrov"
            printHeader = "HEADER-TEXT"
            printFooter = "FOOTER-TEXT"
        }
        val html = rideReport(StatRide(ride), session.config, session.createPrintInfo())
        val header = html.indexOf("HEADER-TEXT")
        val footer = html.indexOf("FOOTER-TEXT")
        val total = html.indexOf(">TOTAL<")
        // The header must be present (index 0 or more) and come before TOTAL. The footer must come
        // after it.
        assertTrue(header in 0 until total)
        assertTrue(footer > total)
    }
}
