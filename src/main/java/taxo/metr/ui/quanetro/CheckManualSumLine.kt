/*
 * Binds the total row used for a manually entered sum; it shows manualSumm instead of the computed
 * income.
 */
package taxo.metr.ui.quanetro

import app.report.formatMoneyPlain
import taxo.base.BaseSingletone
import taxo.base.views.VDetailLine

internal class CheckManualSumLine(
    private val view: RideCheckView
) : (VDetailLine) -> Unit {
    override fun invoke(taxiCheckLine: VDetailLine) = with(taxiCheckLine)
    {
        // Requires ride.manualSumm to be non-null, because the !! operator throws otherwise.
        bind(
            header = BaseSingletone.strings.total(),
            detail = null,
            cost = view.ride.manualSumm!!.formatMoneyPlain()
        )
    }
}
