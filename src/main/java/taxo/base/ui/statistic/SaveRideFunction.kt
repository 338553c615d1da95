/*
 * Ignores the incoming flag and returns the statistic's insertRide result for the item's start
 * time and ride.
 */
package taxo.base.ui.statistic

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class SaveRideFunction(private val item: FStatRide) : Function<Boolean, Single<Boolean>> {
  override fun apply(saved: Boolean): Single<Boolean> =
    item.statistic.insertRide(item.startTime, item.ride)
}
