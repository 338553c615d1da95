/*
 * Sorts rides newest first: a later startTime compares as smaller, so it comes earlier.
 */
package taxo.base.ui.statistic

import java.util.Comparator
import taxo.base.data.StatRide

class RideStartTimeComparator : Comparator<StatRide> {

    override fun compare(o1: StatRide, o2: StatRide): Int {
        return compareValues(o2.startTime, o1.startTime)
    }

}
