/*
 * Turns a JSON object that maps month keys to income numbers into StatMonth records with zero
 * distance, dated at the start of each month.
 */
package taxo.base.firebase

import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.functions.Function
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar
import taxo.base.data.StatMonth
import taxo.base.getGson
import taxo.base.roundForMoney

internal object StatMonthIncomeMapper : Function<String, List<StatMonth?>> {
    /** The mapper as callers name it. */
    val instance: StatMonthIncomeMapper get() = this

    override fun apply(t: String): List<StatMonth> {
        val statMonthDistListJSON = getGson().fromJson(t, object : TypeToken<FBFunctions.StatListJSON>() {}.type) as FBFunctions.StatListJSON
        val list: MutableList<StatMonth> = ArrayList()
        statMonthDistListJSON.entries.forEach {
            // The value passes through Double before BigDecimal, so it carries binary
            // floating-point error until roundForMoney is applied.
            val i = roundForMoney(BigDecimal((it.value as Number).toDouble()))
            val monthIncome = StatMonth(i, 0L)
            // A null key fails at the !! below with a NullPointerException, and a key whose tail
            // is not an integer throws NumberFormatException.
            val key = it.key as String?
            // key is a one-character prefix followed by yyyyMM
            val monthId = key!!.substring(1).toInt()
            val calendar = Calendar.getInstance()
            // The date rule matches the distance mapper: digits 202412 give 1 December 2024, with
            // the time of day taken from the epoch in the default zone.
            calendar.timeInMillis = 0L
            calendar.set(Calendar.YEAR, monthId / 100)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.MONTH, monthId % 100 - 1)
            monthIncome.date = calendar.timeInMillis
            list.add(monthIncome)
        }
        return list
    }
}
