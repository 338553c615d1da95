/*
 * Merges shift distances from a second list into a month's shifts by start time, appending
 * unmatched shifts with a zero first value. It then writes the live shift's distance into the
 * month given by timeStamp.
 */
package app.driver

import io.reactivex.rxjava3.functions.BiFunction
import java.math.BigDecimal
import java.util.Calendar
import taxo.base.data.StatShift
import taxo.base.data.StatMonth
import taxo.metr.driverAccount

class ShiftMergeFunction(private val timeStamp: Calendar) : BiFunction<StatMonth, @JvmSuppressWildcards ArrayList<StatShift>, StatMonth> {
	override fun apply(t1: StatMonth, t2: ArrayList<StatShift>): StatMonth {
		// copy distances onto shifts with the same start time
		for (s1 in t1.shifts) {
			for (s2 in t2) {
				if (s2.timeBegin == s1.timeBegin) {
					s1.dist = s2.dist
					s2.used = true
					break
				}
			}
		}
		for (s2 in t2) {
			if (!s2.used) {
				t1.shifts.add(StatShift(BigDecimal.ZERO, s2.dist, s2.timeBegin))
			}
		}
		val shift = driverAccount.shift
		// Applies only when the live shift belongs to the month being built, by exact millisecond
		// match.
		if (shift.enabled && shift.monthStartMillis == timeStamp.timeInMillis) {
			var used = false
			// Unlike the month merge, this overwrites the stored distance instead of adding to it.
			for (s1 in t1.shifts) {
				if (s1.timeBegin == shift.startTime) {
					s1.dist = shift.distance.toLong()
					used = true
					break
				}
			}
			// If no stored shift began at startTime, the live shift is appended as a new entry.
			if (!used) {
				t1.shifts.add(StatShift(BigDecimal.ZERO, shift.distance.toLong(), shift.startTime))
			}
		}
		return t1
	}
}
