/*
 * Binds the waiting row of the check from the ride's waitTime and waitCost. It reads the ride when
 * invoked, so the row shows that moment's values.
 */
package taxo.metr.ui.quanetro

import app.report.formatMoneyPlain
import taxo.base.BaseSingletone
import taxo.base.formatDuration
import taxo.base.views.VDetailLine

internal class CheckIdleCostLine(
    private val view: RideCheckView
) : (VDetailLine) -> Unit {
    override fun invoke(taxiCheckLine: VDetailLine) = with(taxiCheckLine)
    {
        // The middle slot holds the waiting duration, and the right slot holds the waiting cost.
        bind(
            header = BaseSingletone.strings.forIdle(),
            detail = view.ride.waitTime.formatDuration(),
            cost = view.ride.waitCost.formatMoneyPlain()
        )
    }
}
