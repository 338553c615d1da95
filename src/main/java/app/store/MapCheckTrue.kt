/*
 * Turns any emitted shift map into true, ignoring its content, so a finished reload can be
 * reported as success.
 */
package app.store

import io.reactivex.rxjava3.functions.Function
import java.util.LinkedHashMap
import taxo.base.data.StatShift

internal object MapCheckTrue : Function<LinkedHashMap<Long, StatShift>, Boolean> {
  @Throws(Exception::class)
  override fun apply(s: LinkedHashMap<Long, StatShift>): Boolean { return true }
}
