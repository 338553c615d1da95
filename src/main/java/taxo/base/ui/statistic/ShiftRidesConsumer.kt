/*
 * Receives a shift's rides and, if the fragment is still alive, hides the progress bar, rebuilds
 * the list newest first, stores the rides and refreshes the toolbar actions.
 */
package taxo.base.ui.statistic

import io.reactivex.rxjava3.functions.Consumer
import java.util.ArrayList
import taxo.base.hide
import taxo.base.data.StatRide

internal class ShiftRidesConsumer(private val shift: FStatShift) : Consumer<ArrayList<StatRide>> {

    override fun accept(arrayRides: ArrayList<StatRide>) {
        if (!shift.isDestroyed()) {
            shift.vProgressBar.hide()
            shift.vList.removeAllViews()
            for ((index, statRide) in arrayRides.sortedWith(RideStartTimeComparator()).withIndex()) {
                // Numbers count down: with 3 rides the newest gets 3 and the oldest gets 1.
                shift.showRide(statRide, arrayRides.size - index)
            }
            shift.rides = arrayRides
            shift.activity?.updateToolbarActions()
        }
    }

}
