package taxo.base.ui.statistic

import taxo.base.BaseSingletone
import taxo.base.appendSuffix
import taxo.base.views.VDetailLine

/**
 * Added only when minimalka is non-null; the suffix comes from the config.
 */
class MinimalkaLine(private val value: String, private val item: FStatRide) : (VDetailLine) -> Unit {
  override fun invoke(p1: VDetailLine) {
    p1.bind(
      BaseSingletone.strings().minimalkaTitle(),
      null, appendSuffix(value, item.config)
    )
  }
}
