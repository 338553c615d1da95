/*
 * Prints a receipt for the current ride. It copies the ride into a StatRide, renders an HTML
 * report with the driver's config and print texts, sends it to WebPrinter and logs the print.
 */
package taxo.metr.ui.quanetro

import android.view.View
import app.report.rideReport
import taxo.base.AnalyticsLogger
import taxo.base.data.StatRide
import taxo.metr.driverAccount
import app.webprint.WebPrinter

class PrintRideAction(private val rideSummary: RideSummary) : (View) -> Unit {
    override fun invoke(v: View) {
        val ride = rideSummary.ride
        val quanetroConfig = driverAccount.getConfig()
        val dialogTexts = driverAccount.createPrintInfo()
        val rideData = StatRide(ride)
        // актуализируем поездку для отчета
        rideData.income = ride.manualSumm
        val html = rideReport(rideData, quanetroConfig, dialogTexts)
        // The !! throws if no host activity is attached.
        WebPrinter.loadHtml(rideSummary.hostActivity()!!, html)
        AnalyticsLogger.logPrintCheck()
    }
}
