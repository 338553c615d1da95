/*
 * Binds the total using the title held in the ref, showing income as money, or the original income
 * when income is null.
 */
package taxo.base.ui.statistic

import kotlin.jvm.internal.Ref
import taxo.base.formatMoneySpan
import taxo.base.views.VDetailLine

class SumLine(private val sumTitle: Ref.ObjectRef<String>, private val item: FStatRide) : (VDetailLine) -> Unit {
  override fun invoke(line: VDetailLine) {
    line.bind(
      sumTitle.element,
      null, (item.ride.income ?: item.ride.originalIncome).formatMoneySpan(item.config)
    )
  }
}
