/*
 * Fills a detail line with one extra charge's name and its cost, suffixed according to the ride
 * config.
 */
package taxo.base.ui.statistic

import taxo.base.appendSuffix
import taxo.base.data.StatDop
import taxo.base.views.VDetailLine

class DopLine(private val dop: StatDop, private val item: FStatRide) : (VDetailLine) -> Unit {
  override fun invoke(line: VDetailLine) {
    line.bind(dop.name, null, appendSuffix(dop.cost, item.config))
  }
}
