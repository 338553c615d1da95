/*
 * Binds the minimum cost row from the ride's tariff. This binder assumes the tariff defines a
 * minimum cost.
 */
package taxo.metr.ui.quanetro

import app.report.formatCost
import taxo.base.BaseSingletone
import taxo.base.views.VDetailLine

internal class CheckMinimumCostLine(
    private val view: RideCheckView
) : (VDetailLine) -> Unit {
    override fun invoke(taxiCheckLine: VDetailLine) = with(taxiCheckLine)
    {
        // Requires ride.tariff and its minimumCost to be non-null, because the !! operator throws
        // otherwise.
        bind(
            header = BaseSingletone.strings.minimumCost(),
            detail = null,
            cost = formatCost(view.ride.tariff!!.minimumCost!!)
        )
    }
}
