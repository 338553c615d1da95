/*
 * Turns a JSON object that maps prefixed numeric keys to distance numbers into StatShift records
 * with zero income.
 */
package taxo.base.firebase

import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.functions.Function
import java.math.BigDecimal
import java.util.ArrayList
import taxo.base.data.StatShift
import taxo.base.getGson

internal object StatShiftDistMapper
    : Function<String, List<StatShift>> {

    /** The mapper as callers name it. */
    val instance: StatShiftDistMapper get() = this

    override fun apply(t: String): List<StatShift> {
        val statMonthShiftListJSON = getGson().fromJson(t, object : TypeToken<FBFunctions.StatListJSON>() {}.type) as FBFunctions.StatListJSON
        val list: MutableList<StatShift> = ArrayList()
        // Each value is truncated to a whole distance. The key, minus its first character, is
        // parsed as a long for the third argument, and a non-numeric tail throws
        // NumberFormatException.
        for (next in statMonthShiftListJSON) {
            val shiftDist = next.key
            val number = next.value as Number
            list.add(StatShift(
                BigDecimal.ZERO,
                number.toDouble().toLong(),
                shiftDist.substring(1).toLong()
            ))
        }
        return list
    }
}
