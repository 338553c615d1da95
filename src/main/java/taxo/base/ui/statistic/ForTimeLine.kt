/*
 * Binds a line with the time-charge label and the given amount string, suffixed using the ride
 * config.
 */
package taxo.base.ui.statistic

import taxo.base.BaseSingletone
import taxo.base.appendSuffix
import taxo.base.views.VDetailLine

class ForTimeLine(private val value: String, private val item: FStatRide) : (VDetailLine) -> Unit {
  override fun invoke(line: VDetailLine) {
    line.bind(
      BaseSingletone.strings().forTime(),
      null, appendSuffix(value, item.config)
    )
  }
}
