/*
 * Each LocationHolder event starts a new thread that passes its location to tracker.onLocation, so
 * those calls may overlap.
 */
package taxo.metr.math

import taxo.metr.LocationHolder

class QuanetroSubscribeEventsListener(private val tracker : RideTracker) :
    Function1<LocationHolder, Unit> {
    override fun invoke(holder: LocationHolder) {
        object : Thread() {
            override fun run() {
                tracker.onLocation(holder.location)
            }
        }.start()
    }
}
