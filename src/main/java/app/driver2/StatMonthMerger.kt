/*
 * Merges server month totals with local month distances matched by `date`. It works the same way
 * as `ShiftMerger`, but at month level, and mutates both lists.
 */
package app.driver2

import io.reactivex.rxjava3.functions.BiFunction
import taxo.base.data.StatMonth
import taxo.metr.getDriverAccount
import java.math.BigDecimal

class StatMonthMerger : BiFunction<ArrayList<StatMonth>, ArrayList<StatMonth>, ArrayList<StatMonth>> {
    override fun apply(stat: ArrayList<StatMonth>, statDist: ArrayList<StatMonth>): ArrayList<StatMonth> {
        for (serverMonth in stat) {
            for (localMonth in statDist) {
                if (localMonth.date == serverMonth.date) {
                    serverMonth.dist = localMonth.dist
                    localMonth.used = true
                    break
                }
            }
        }
        statDist.forEach {
            if (!it.used) {
                stat.add(StatMonth(BigDecimal.ZERO, it.dist, it.date))
            }
        }
        // Add the distance of the running shift to its month
        if (getDriverAccount().shift.isEnabled()) {
            for (m in stat) {
                if (m.date == getDriverAccount().shift.monthStartMillis) {
                    m.dist += getDriverAccount().shift.distance.toLong()
                    break
                }
            }
        }
        return stat
    }
}
