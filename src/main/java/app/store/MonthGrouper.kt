/*
 * Splits the shift map into StatMonth buckets in the map's iteration order. Each shift's start
 * time gives a calendar month and year, and a new bucket begins whenever these differ from the
 * previous shift's.
 */
package app.store

import io.reactivex.rxjava3.functions.Function
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import taxo.base.data.StatMonth
import taxo.base.data.StatShift

internal object MonthGrouper : Function<LinkedHashMap<Long, StatShift>, ArrayList<StatMonth>> {
  override fun apply(shifts: LinkedHashMap<Long, StatShift>): ArrayList<StatMonth> {
    val months = arrayListOf<StatMonth>()
    var statMonth: StatMonth? = null
    var month = 0
    var year = 0
    for (shift in shifts.values) {
      val c = Calendar.getInstance()
      c.timeInMillis = shift.timeBegin
      // Calendar.MONTH counts from zero, so one is added to give January as 1.
      val shiftMonth = c[Calendar.MONTH] + 1
      val shiftYear = c[Calendar.YEAR]

      // A change closes the open bucket. Shifts are not sorted here, so a month that comes back
      // later gets a second bucket: March, April, March gives three.
      if (statMonth != null) if (month != shiftMonth || year != shiftYear) {
        months.add(statMonth)
        statMonth = null
      }
      // The month and year start at 0 but are never compared before this first assignment, because
      // statMonth is still null.
      if (statMonth == null) {
        statMonth = StatMonth(shift.timeBegin)
        year = shiftYear
        month = shiftMonth
      }
      statMonth.addShift(shift)
    }

    // The last open bucket is added only after the loop; an empty map gives an empty list.
    if (statMonth != null) months.add(statMonth)
    return months
  }
}
