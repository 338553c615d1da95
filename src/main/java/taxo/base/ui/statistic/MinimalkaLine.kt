/*
 * Binds a line labelled by initialCharge() and the given amount string, its suffix chosen by the
 * ride config.
 */
package taxo.base.ui.statistic

import taxo.base.BaseSingletone
import taxo.base.appendSuffix
import taxo.base.views.VDetailLine

class MinimalkaLine(private val value: String, private val item: FStatRide) : (VDetailLine) -> Unit {
  override fun invoke(line: VDetailLine) {
    line.bind(
      BaseSingletone.strings().initialCharge(),
      null, appendSuffix(value, item.config)
    )
  }
}
