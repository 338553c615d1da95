/*
 * Passes only non-empty shift maps, so in requestAllShifts an empty cache leads to a database
 * load.
 */
package app.store

import io.reactivex.rxjava3.functions.Predicate
import java.util.LinkedHashMap
import taxo.base.data.StatShift

internal object NonEmptyMapFilter : Predicate<LinkedHashMap<Long, StatShift>> {
  @Throws(Exception::class)
  override fun test(value: LinkedHashMap<Long, StatShift>) = value.isNotEmpty()
}
