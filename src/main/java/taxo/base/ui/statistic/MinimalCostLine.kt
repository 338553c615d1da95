/*
 * Binds a line with the minimum-cost label and the given amount string, its suffix chosen by the
 * ride config.
 */
package taxo.base.ui.statistic

import taxo.base.BaseSingletone
import taxo.base.appendSuffix
import taxo.base.views.VDetailLine

class MinimalCostLine(private val value: String, private val item: FStatRide) : (VDetailLine) -> Unit {
  override fun invoke(line: VDetailLine) {
    line.bind(
      BaseSingletone.strings().minimumCost(),
      null, appendSuffix(value, item.config)
    )
  }
}
