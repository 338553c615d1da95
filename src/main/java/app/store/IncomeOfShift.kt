/*
 * Maps the shift map to the income of the one shift stored under the key given at construction.
 */
package app.store

import io.reactivex.rxjava3.functions.Function
import java.math.BigDecimal
import java.util.LinkedHashMap
import taxo.base.data.StatShift

internal class IncomeOfShift(private val shiftId: Long) : Function<LinkedHashMap<Long, StatShift>, BigDecimal> {
  @Throws(Exception::class)
  override fun apply(shifts: LinkedHashMap<Long, StatShift>): BigDecimal {
    val shift = shifts[shiftId]
    // A missing shift and a shift with null income both give zero, so the result is never null.
    return if (shift == null) BigDecimal.ZERO else shift.income ?: BigDecimal.ZERO
  }
}
