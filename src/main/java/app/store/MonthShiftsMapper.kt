/*
 * Builds one StatMonth for the month and year of the given calendar, holding each shift in the map
 * whose start falls in that month. Other shifts are skipped, and a month with no shifts still
 * yields an empty StatMonth.
 */
package app.store

import io.reactivex.rxjava3.functions.Function
import java.util.Calendar
import java.util.LinkedHashMap
import taxo.base.calendarOf
import taxo.base.data.StatMonth
import taxo.base.data.StatShift

internal class MonthShiftsMapper(private val calendar: Calendar) : Function<LinkedHashMap<Long, StatShift>, StatMonth> {
  @Throws(Exception::class)
  override fun apply(value: LinkedHashMap<Long, StatShift>): StatMonth {
    val statMonth = StatMonth(calendar.timeInMillis)
    // Calendar.MONTH is zero-based; both sides add one, so they compare alike.
    val month = calendar[Calendar.MONTH] + 1
    val year = calendar[Calendar.YEAR]
    for (shift in value.values) {
      val calendarOfShift = shift.timeBegin.calendarOf()
      val calendarMonth = calendarOfShift[Calendar.MONTH] + 1
      val calendarYear = calendarOfShift[Calendar.YEAR]
      if (calendarMonth == month && calendarYear == year) statMonth.addShift(shift)
    }
    return statMonth
  }
}
