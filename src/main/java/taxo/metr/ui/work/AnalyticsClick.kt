/*
 * Opens an FPrecalcRide screen seeded with the owner's addressList, then logs an analytics event;
 * without a host activity, only the event is logged.
 */
package taxo.metr.ui.work

import android.os.Bundle
import android.view.View

import taxo.base.AnalyticsLogger

internal class AnalyticsClick(
    private val owner: FSelectFareToRide
) : Function1<View, Unit> {
    public override fun invoke(v: View) {
        val base = owner.hostActivity()
        base?.addFragment(FPrecalcRide(owner.addressList))
        AnalyticsLogger.analytics?.logEvent("pricalculation", Bundle())
    }
}
