/*
 * Binds a caption-only row of the check. Unlike the distance cost row, it shows ride.distance, not
 * driveDistance, formatted in the right slot.
 */
package taxo.metr.ui.quanetro

import app.report.formatDistance
import taxo.base.BaseSingletone
import taxo.base.views.VDetailLine

internal class CheckDistanceLine(
    private val view: RideCheckView
) : (VDetailLine) -> Unit {
    override fun invoke(taxiCheckLine: VDetailLine) = with(taxiCheckLine)
    {
        // The label slot stays empty, and the base caption sits beside the ride's distance.
        bind(
            header = null,
            detail = BaseSingletone.strings.travelMileage(),
            cost = formatDistance(view.ride.distance)
        )
    }
}
