/*
 * Orders months newest first by comparing the second date against the first.
 */
package taxo.base.ui.statistic

import java.util.Comparator
import taxo.base.data.StatMonth

class MonthDateComparator : Comparator<StatMonth> {

    override fun compare(o1: StatMonth, o2: StatMonth): Int {
        return compareValues(o2.date, o1.date)
    }

}
