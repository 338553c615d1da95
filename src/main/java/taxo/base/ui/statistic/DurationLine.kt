/*
 * Binds the travel-time line from the ride's finish time minus its start time.
 */
package taxo.base.ui.statistic

import taxo.base.BaseSingletone
import taxo.base.views.VDetailLine

class DurationLine(private val item: FStatRide) : (VDetailLine) -> Unit {
  override fun invoke(line: VDetailLine) {
    line.bind(
      BaseSingletone.strings().travelTime(),
      null,
      (item.ride.finishTime - item.ride.startTime).let {
        // Converts the millisecond gap to H:MM and drops the seconds, so 5,430,000 ms gives 1:30.
        String.format("%d:%02d", it / 1000 / 60 / 60, it / 1000 / 60 % 60)
      })
  }
}
