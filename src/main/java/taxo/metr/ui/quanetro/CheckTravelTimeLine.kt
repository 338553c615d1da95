/*
 * Fills a detail line with the travel-time label as its detail and the view's ride travel time,
 * formatted by formatDuration, as its cost.
 */
package taxo.metr.ui.quanetro

import taxo.base.BaseSingletone
import taxo.base.formatDuration
import taxo.base.views.VDetailLine

internal class CheckTravelTimeLine(
    private val view: RideCheckView
) : (VDetailLine) -> Unit {
    override fun invoke(taxiCheckLine: VDetailLine) = with(taxiCheckLine)
    {
        bind(
            header = null,
            detail = BaseSingletone.strings.travelTime(),
            cost = view.ride.travelTime.formatDuration()
        )
    }
}
