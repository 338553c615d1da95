/*
 * Builds ride statistics from a JSON object with two maps: ride holds each ride as a JSON string,
 * and rideIncome holds incomes keyed by a prefixed start time. Rides are parsed first so incomes
 * can be attached to them.
 */
package taxo.base.firebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.functions.Function
import java.math.BigDecimal
import taxo.base.data.StatRide
import taxo.base.getGson
import taxo.base.normalizeMoney

internal object StatRideMapper : Function<String, List<StatRide?>> {
    /** The mapper as callers name it. */
    val instance: StatRideMapper get() = this

    override fun apply(t: String): List<StatRide> {
        val listJSON = getGson().fromJson(t, object : TypeToken<FBFunctions.StatRideListJSON>() {}.type) as FBFunctions.StatRideListJSON
        val income = listJSON.rideIncome
        val ride = listJSON.ride
        val list: ArrayList<StatRide> = ArrayList()
        ride.entries.forEach {
            // Each value is parsed with a new default Gson rather than getGson().
            list.add(Gson().fromJson(it.value as String, StatRide::class.java))
        }

        // An income keyed by a prefix plus 1700000000000 goes to the first ride whose startTime
        // equals 1700000000000. If no ride matches, that income is dropped.
        income.entries.forEach {
            val i = BigDecimal((it.value as Number).toDouble()).normalizeMoney()
            val s: String = it.key as String
            val time = s.substring(1).toLong()
            for (statRide in list) {
                if (statRide.startTime == time) {
                    statRide.income = i
                    break
                }
            }
        }
        return list
    }
}
