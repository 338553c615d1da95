package taxo.base.ui.statistic

import android.view.View
import androidx.activity.l_2
import taxo.base.AnalyticsLogger
import app.webprint.WebPrinter

class ShowMapAction(private val item: RideItem) : (View?) -> Unit {
  override fun invoke(p1: View?) {
    val data = l_2.h(item.ride, item.config, item.printInfo)
    // Asserts that activity is non-null; a detached item throws here.
    WebPrinter.loadHtml(item.activity!!, data)
    AnalyticsLogger.logPrintCheck()
  }
}
