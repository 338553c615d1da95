/*
 * Collects shift incomes from a JSON object into one StatMonth dated by the injected calendar.
 * Each entry becomes a StatShift with rounded income, zero distance and its key, minus the first
 * character, as a long.
 */
package taxo.base.firebase

import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.functions.Function
import java.math.BigDecimal
import java.util.Calendar
import taxo.base.data.StatMonth
import taxo.base.data.StatShift
import taxo.base.getGson
import taxo.base.roundForMoney

internal class StatShiftIncomeMapper(private val calendar: Calendar)
    : Function<String, StatMonth> {

    /**
     * The calendar is read when apply runs, so changing it after construction changes the month's
     * date.
     */
    override fun apply(t: String): StatMonth {
        val statMonthShiftListJSON = getGson().fromJson(t, object : TypeToken<FBFunctions.StatListJSON>() {}.type) as FBFunctions.StatListJSON
        val statMonth = StatMonth(calendar.timeInMillis)
        statMonthShiftListJSON.forEach {
            val shiftDist = it.key as String?
            val bigDecimal = roundForMoney(BigDecimal((it.value as Number).toDouble()))
            statMonth.shifts.add(StatShift(bigDecimal, 0, shiftDist!!.substring(1).toLong()))
        }
        return statMonth
    }
}
