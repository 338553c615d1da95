/*
 * Applies a new income: sets the item ready, stores the amount on the ride and in the title view,
 * then returns the statistic update keyed by the item and ride start times.
 */
package taxo.base.ui.statistic

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.math.BigDecimal
import taxo.base.formatMoneyWithSuffixSpan

class SetIncomeFunction(private val item: FStatRide, private val decimal: BigDecimal) :
  Function<Boolean, Single<Boolean>> {
  override fun apply(saved: Boolean): Single<Boolean> {
    item.setStateReady()
    item.ride.income = decimal
    item.titleView?.setText(decimal.formatMoneyWithSuffixSpan(item.config, "").toString())
    return item.statistic.updateIncome(decimal, item.startTime, item.ride.startTime)
  }
}
