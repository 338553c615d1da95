package taxo.metr.ui.quanetro

import report.formatMoney
import report.formatMoneyPlain
import taxo.base.AppAccessors
import taxo.base.views.VDetailLine

internal class VTaxiCheckLine9(
    private val view: RideCheckView
) : (VDetailLine) -> Unit {
    override fun invoke(taxiCheckLine: VDetailLine) = with(taxiCheckLine)
    {
        // The middle slot holds the formatted reward, and the right slot holds the sum.
        bind(
            label = AppAccessors.baseSingleton.forServices(),
            resources = view.ride.reward.formatMoney(),
            total = view.ride.sum.formatMoneyPlain()
        )
    }
}
