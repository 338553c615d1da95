/*
 * Binds the discount row of the ride check: the discount caption, an empty middle slot, and the
 * ride's discount as a percentage.
 */
package taxo.metr.ui.quanetro

import taxo.base.BaseSingletone
import taxo.base.formatPercent
import taxo.base.views.VDetailLine

internal class CheckDiscountLine(
    private val view: RideCheckView
) : (VDetailLine) -> Unit {
    override fun invoke(taxiCheckLine: VDetailLine) = with(taxiCheckLine)
    {
        // The total is the formatted percent followed by a space and a percent sign.
        bind(
            header = BaseSingletone.strings.discountPercent(),
            detail = null,
            cost = view.ride.discount.formatPercent() + " %"
        )
    }
}
