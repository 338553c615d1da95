/*
 * Binds the check's initial charge row from the ride's tariff, with the cost formatted by
 * formatCost and no detail.
 */
package taxo.metr.ui.quanetro

import app.report.formatCost
import taxo.base.BaseSingletone
import taxo.base.views.VDetailLine

internal class CheckInitialChargeLine(
    private val view: RideCheckView
) : (VDetailLine) -> Unit {
    override fun invoke(taxiCheckLine: VDetailLine) = with(taxiCheckLine)
    {
        // Requires ride.tariff to be non-null, because the !! operator throws otherwise.
        bind(BaseSingletone.strings.initialCharge(), null, formatCost(view.ride.tariff!!.initialCharge))
    }
}
