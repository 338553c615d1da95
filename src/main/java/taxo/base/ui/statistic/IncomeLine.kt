/*
 * Binds a line labelled by correction() that shows the ride's original income, formatted as money
 * under the ride config.
 */
package taxo.base.ui.statistic

import taxo.base.BaseSingletone
import taxo.base.formatMoneySpan
import taxo.base.views.VDetailLine

class IncomeLine(private val item: FStatRide) : (VDetailLine) -> Unit {
  override fun invoke(line: VDetailLine) {
    line.bind(
      BaseSingletone.strings().correction(),
      null,
      item.ride.originalIncome.formatMoneySpan(item.config)
    )
  }
}
