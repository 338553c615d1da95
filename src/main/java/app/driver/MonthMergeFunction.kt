/*
 * Merges a second monthly list into the first by date and returns the mutated first list. Matching
 * months take the second list's distance, and unmatched months are appended with a zero first
 * value.
 */
package app.driver

import io.reactivex.rxjava3.functions.BiFunction
import java.math.BigDecimal
import taxo.base.data.StatMonth
import taxo.metr.driverAccount

class MonthMergeFunction : BiFunction<ArrayList<StatMonth>, ArrayList<StatMonth>, ArrayList<StatMonth>> {
	override fun apply(t1: ArrayList<StatMonth>, t2: ArrayList<StatMonth>): ArrayList<StatMonth> {
		// copy distances onto months with the same date
		for (s1 in t1) {
			for (s2 in t2) {
				if (s2.date == s1.date) {
					s1.dist = s2.dist
					s2.used = true
					break
				}
			}
		}
		for (s2 in t2) {
			if (!s2.used) {
				t1.add(StatMonth(BigDecimal.ZERO, s2.dist, s2.date))
			}
		}
		val shift = driverAccount.shift
		if (shift.enabled) {
			// Adds the live distance to the month whose date equals monthStartMillis; if no such
			// month exists, nothing is added.
			t1.firstOrNull { it.date == shift.monthStartMillis }?.also {
				it.dist += shift.distance.toLong()
			}
		}
		return t1
	}
}
