/*
 * A click handler that renders the ride, its config and its print info as an HTML report, sends
 * the report to WebPrinter, then logs the print.
 */
package taxo.base.ui.statistic

import android.view.View
import app.report.rideReport
import taxo.base.AnalyticsLogger
import app.webprint.WebPrinter

class PrintCheckAction(private val item: FStatRide) : (View?) -> Unit {
  override fun invoke(view: View?) {
    val data = rideReport(item.ride, item.config, item.printInfo)
    // Asserts that activity is non-null; a detached item throws here.
    WebPrinter.loadHtml(item.activity!!, data)
    // This runs only after loadHtml returns, so a throw there skips the log.
    AnalyticsLogger.logPrintCheck()
  }
}
