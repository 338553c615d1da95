/*
 * Picks out the rides of the one shift stored under the key given at construction.
 */
package app.store

import io.reactivex.rxjava3.functions.Function
import java.util.ArrayList
import java.util.LinkedHashMap
import taxo.base.data.StatRide
import taxo.base.data.StatShift

internal class RidesOfShift(private val shiftId: Long) : Function<LinkedHashMap<Long, StatShift>, ArrayList<StatRide>> {
  @Throws(Exception::class)
  override fun apply(shifts: LinkedHashMap<Long, StatShift>): ArrayList<StatRide> {
    val shift = shifts[shiftId]
    // A missing shift or null rides gives an empty list, which getRides then treats as a cache
    // miss and loads from the database.
    return if (shift == null) arrayListOf() else shift.rides ?: arrayListOf()
  }
}
