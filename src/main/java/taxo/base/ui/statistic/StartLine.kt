/*
 * Binds the start line with the start address and with the start day-month and time joined by a
 * space.
 */
package taxo.base.ui.statistic

import taxo.base.BaseSingletone
import taxo.base.views.VDetailLine

class StartLine(private val item: FStatRide, private val startDM: String, private val startHM: String) :
  (VDetailLine) -> Unit {
  override fun invoke(line: VDetailLine) {
    line.bind(
      BaseSingletone.strings().start(),
      item.ride.startAddress,
      startDM + " " + startHM
    )
  }
}
