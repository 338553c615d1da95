/*
 * Maps any shift map to true; updateIncome and deleteRide use it to report success once the reload
 * has emitted.
 */
package app.store

import io.reactivex.rxjava3.functions.Function
import java.util.LinkedHashMap
import taxo.base.data.StatShift

internal object ReturnTrueMapper : Function<LinkedHashMap<Long, StatShift>, Boolean> {
  @Throws(Exception::class)
  override fun apply(shift: LinkedHashMap<Long, StatShift>): Boolean {
    return true
  }
}
