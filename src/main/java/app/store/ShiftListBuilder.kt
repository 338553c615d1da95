/*
 * Turns the shift map into a list in key order, loading each shift's rides from the database on
 * the way.
 */
package app.store

import app.stats.db.StatStore
import io.reactivex.rxjava3.functions.Function
import java.util.ArrayList
import java.util.LinkedHashMap
import taxo.base.data.StatShift

internal object ShiftListBuilder : Function<LinkedHashMap<Long, StatShift>, ArrayList<StatShift>> {
  override fun apply(shifts: LinkedHashMap<Long, StatShift>): ArrayList<StatShift> {
    val statShifts = arrayListOf<StatShift>()
    for (timeBegin in shifts.keys) {
      // An entry with a null value is skipped.
      val shift = shifts[timeBegin] ?: continue
      // The key overwrites timeBegin, so the rides are loaded by the key the shift is stored
      // under. The shifts are changed in place, so when the map is the repository cache, the
      // cached shifts keep the loaded rides.
      shift.timeBegin = timeBegin
      shift.rides = StatStore.loadRides(shift.timeBegin)
      statShifts.add(shift)
    }
    return statShifts
  }
}
