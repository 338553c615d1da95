/*
 * Orders shifts newest first by comparing timeBegin in reverse.
 */
package taxo.base.ui.statistic

import java.util.Comparator
import taxo.base.data.StatShift

class ShiftTimeComparator : Comparator<StatShift> {

    override fun compare(o1: StatShift, o2: StatShift): Int {
        return compareValues(o2.timeBegin, o1.timeBegin)
    }

}
