/*
 * Merges one month's shift statistics with a list of distance records matched by `timeBegin`. A
 * matched shift takes the record's distance, and each unmatched record is appended with a zero
 * amount. If the running shift belongs to this month, its current distance then replaces or adds
 * its entry. Both input lists are modified, and the first one is returned.
 */
package app.driver2

import io.reactivex.rxjava3.functions.BiFunction
import taxo.base.data.StatMonth
import taxo.base.data.StatShift
import taxo.metr.getDriverAccount
import java.math.BigDecimal
import java.util.Calendar

class ShiftMerger(val timeStamp: Calendar) : BiFunction<StatMonth, ArrayList<StatShift>, StatMonth> {
    override fun apply(stat: StatMonth, statDist: ArrayList<StatShift>): StatMonth {
        for (shift in stat.shifts) {
            for (distShift in statDist) {
                // Only the first record with an equal begin time is used. A second record with the
                // same time stays unused and is appended below as an extra shift.
                if (distShift.timeBegin == shift.timeBegin) {
                    shift.dist = distShift.dist
                    distShift.used = true
                    break
                }
            }
        }
        statDist.forEach {
            if (!it.used) {
                stat.shifts.add(StatShift(BigDecimal.ZERO, it.dist, it.timeBegin))
            }
        }
        // Put the running shift's distance into the month it belongs to
        if (getDriverAccount().shift.isEnabled() && getDriverAccount().shift.monthStartMillis == timeStamp.timeInMillis) {
            var found = false
            for (shift in stat.shifts) {
                if (shift.timeBegin == getDriverAccount().shift.startTime) {
                    shift.dist = getDriverAccount().shift.distance.toLong()
                    found = true
                    break
                }
            }
            if (!found) {
                stat.shifts.add(StatShift(BigDecimal.ZERO, getDriverAccount().shift.distance.toLong(), getDriverAccount().shift.startTime))
            }
        }
        return stat
    }
}
