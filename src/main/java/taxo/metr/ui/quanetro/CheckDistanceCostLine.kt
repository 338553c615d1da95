/*
 * Binds the distance cost row of the check from the ride's billed distance and distance cost. It
 * reads the ride when invoked, so the row shows the ride's values at that moment.
 */
package taxo.metr.ui.quanetro

import app.report.formatDistance
import app.report.formatMoneyPlain
import taxo.base.BaseSingletone
import taxo.base.views.VDetailLine

internal class CheckDistanceCostLine(
    private val view: RideCheckView
) : (VDetailLine) -> Unit {
    override fun invoke(taxiCheckLine: VDetailLine) = with(taxiCheckLine)
    {
        // The middle slot holds the billed distance, and the right slot its cost.
        bind(
            header = BaseSingletone.strings.forDistance(),
            detail = formatDistance(view.ride.driveDistance),
            cost = view.ride.distanceCost.formatMoneyPlain()
        )
    }
}
