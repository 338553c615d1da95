/*
 * Fills a detail line with the distance label, no second text, and the ride distance formatted in
 * kilometers by the ride config.
 */
package taxo.base.ui.statistic

import taxo.base.BaseSingletone
import taxo.base.formatKilometers
import taxo.base.views.VDetailLine

class DistLine(private val item: FStatRide) : (VDetailLine) -> Unit {
  override fun invoke(line: VDetailLine) {
    line.bind(
      BaseSingletone.strings().distance(),
      null,
      formatKilometers(item.ride.dist, item.config)
    )
  }
}
