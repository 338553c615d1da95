/*
 * Binds the finish line with the finish address and time, adding the day-month only when it
 * differs from the start's day-month.
 */
package taxo.base.ui.statistic

import taxo.base.BaseSingletone
import taxo.base.views.VDetailLine

class FinishLine(
  private val item: FStatRide, private val startDM: String, private val finishDM: String,
  private val finishHM: String
) : (VDetailLine) -> Unit {
  override fun invoke(line: VDetailLine) {
    line.bind(
      BaseSingletone.strings().finish(),
      item.ride.finishAddress,
      if (startDM == finishDM) finishHM else finishDM + " " + finishHM
    )
  }
}
