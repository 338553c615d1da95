/*
 * Binds the per-minute billing row from the ride's driveTime and driveCost. It reads the ride when
 * invoked, so the row shows that moment's values.
 */
package taxo.metr.ui.quanetro

import app.report.formatMoneyPlain
import taxo.base.BaseSingletone
import taxo.base.formatDuration
import taxo.base.views.VDetailLine

internal class CheckTimeCostLine(
    private val view: RideCheckView
) : (VDetailLine) -> Unit {
    override fun invoke(taxiCheckLine: VDetailLine) = with(taxiCheckLine)
    {
        // The middle slot holds the time billed per minute, and the right slot its cost.
        bind(
            header = BaseSingletone.strings.forTime(),
            detail = view.ride.driveTime.formatDuration(),
            cost = view.ride.driveCost.formatMoneyPlain()
        )
    }
}
