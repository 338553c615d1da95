/*
 * Passes only non-empty ride lists, so an empty list falls through to a switchIfEmpty fallback.
 */
package app.store

import io.reactivex.rxjava3.functions.Predicate
import java.util.ArrayList
import taxo.base.data.StatRide

internal object NonEmptyListFilter : Predicate<ArrayList<StatRide>> {
  @Throws(Exception::class)
  override fun test(value: ArrayList<StatRide>) = value.isNotEmpty()
}
