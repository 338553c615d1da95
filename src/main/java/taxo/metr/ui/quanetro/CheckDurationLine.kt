/*
 * Binds a caption-only row of the check: the travelTime string as its detail, and ride.duration in
 * the right slot, rather than travelTime or waitTime.
 */
package taxo.metr.ui.quanetro

import taxo.base.BaseSingletone
import taxo.base.formatDuration
import taxo.base.views.VDetailLine

internal class CheckDurationLine(
    private val view: RideCheckView
) : (VDetailLine) -> Unit {
    override fun invoke(taxiCheckLine: VDetailLine) = with(taxiCheckLine)
    {
        // The label slot stays empty, and the idle caption sits beside the ride's duration.
        bind(
            header = null,
            detail = BaseSingletone.strings.travelTime(),
            cost = view.ride.duration.formatDuration()
        )
    }
}
