/*
 * An Rx consumer for the geocoded addresses of a ride check. It writes each address onto the ride
 * and into the matching row, and shows the row. Rows bound before this arrives stay hidden until
 * it does.
 */
package taxo.metr.ui.quanetro

import android.view.View
import io.reactivex.rxjava3.functions.Consumer
import taxo.base.BaseSingletone

/**
 * Receives the geocoded start and finish addresses (one or two) and shows them on the receipt's
 * start and finish rows, keeping them on the ride too.
 */
class DetailsConsumer(private val view: RideCheckView) : Consumer<ArrayList<String>> {

    override fun accept(addresses: ArrayList<String>) {
        val ride = view.ride
        // Each address is used only if it is present: one address fills just the start row, and an
        // empty list changes nothing.
        if (addresses.size > 0) {
            ride.startAddress = addresses[0]
            // A null row leaves only the ride updated; the cost slot is set to an empty string.
            view.startAddressLine?.bind(BaseSingletone.strings().start(), addresses[0], "")
            // Made visible after binding, undoing the GONE set by CheckStartAddressLine.
            view.startAddressLine?.visibility = View.VISIBLE
        }
        if (addresses.size > 1) {
            ride.finishAddress = addresses[1]
            view.finishAddressLine?.bind(BaseSingletone.strings().finish(), addresses[1], "")
            view.finishAddressLine?.visibility = View.VISIBLE
        }
    }
}
