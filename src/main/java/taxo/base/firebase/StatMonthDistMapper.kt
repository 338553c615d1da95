/*
 * Turns a JSON object that maps month keys to distance numbers into StatMonth records with zero
 * income, each dated at the start of its month, in the map's iteration order.
 */
package taxo.base.firebase

import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.functions.Function
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar
import taxo.base.data.StatMonth
import taxo.base.getGson

internal object StatMonthDistMapper : Function<String, List<StatMonth?>> {
    /** The mapper as callers name it. */
    val instance: StatMonthDistMapper get() = this

    override fun apply(t: String): List<StatMonth> {
        val statMonthDistListJSON = getGson().fromJson(t, object : TypeToken<FBFunctions.StatListJSON>() {}.type) as FBFunctions.StatListJSON
        val list: MutableList<StatMonth> = ArrayList()
        for (it in statMonthDistListJSON) {
            val num = it.value as Number
            // The distance is truncated, not rounded, so 12.9 becomes 12.
            val monthDist = StatMonth(BigDecimal.ZERO, num.toDouble().toLong())
            val key = it.key
            // key is a one-character prefix followed by yyyyMM
            val monthId = key.substring(1).toInt()
            // Resetting to the epoch takes the time of day from the epoch in the default time
            // zone; digits 202403 give year 2024 and zero-based month 2, which is 1 March 2024.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = 0L
            calendar.set(Calendar.YEAR, monthId / 100)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.MONTH, monthId % 100 - 1)
            monthDist.date = calendar.timeInMillis
            list.add(monthDist)
        }
        return list
    }
}
