/*
 * Holds an optional FirebaseAnalytics instance and logs three fixed print events with empty
 * bundles; until setAnalytics gets a non-null instance, every log call does nothing.
 */
package taxo.base

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsLogger {
    var analytics: FirebaseAnalytics? = null
        private set

    fun setAnalytics(analytics: FirebaseAnalytics?) { this.analytics = analytics }
    fun logPrintCheck() { analytics?.logEvent("printCheck", Bundle()) }
    fun logPrintStatShift() { analytics?.logEvent("printStatShift", Bundle()) }
    fun logPrintStatMonth() { analytics?.logEvent("printStatMonth", Bundle()) }
}
