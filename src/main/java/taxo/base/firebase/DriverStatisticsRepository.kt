/*
 * Keeps a driver's ride and shift statistics in the Firebase Realtime Database under
 * drivers/{driverId}/statistic, grouped by month node and shift node, and fetches aggregated lists
 * from HTTP cloud functions. The month and shift keys are derived from a shift id through
 * calendarOf and MonthIdFormatter, so readers and writers agree on the same paths. Each list fetch
 * builds a URL, reads its text through UrlTextSubscriber inside a Single, and maps it with a
 * dedicated mapper. Writes go through updateChildren with relative paths; the companion methods
 * report to a SingleEmitter.
 */
package taxo.base.firebase

import app.quanetro.Ride
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.functions.Function
import java.math.BigDecimal
import java.net.URL
import java.util.Calendar
import java.util.HashMap
import taxo.base.calendarOf
import taxo.base.data.StatMonth
import taxo.base.data.StatRide
import taxo.base.data.StatShift
import taxo.base.flowableSnapshot
import taxo.base.padTwoDigits
import taxo.base.roundForMoney

class DriverStatisticsRepository(private val driverId: String) {

    /**
     * Root of every database path used here; each reference below is a child of it.
     */
    private fun dbStatistic(): DatabaseReference =
        FirebaseDatabase.getInstance().reference.child("drivers").child(driverId).child("statistic")

    /**
     * The month node is chosen from calendarOf(shiftId), so a shift lands in whichever month that
     * calendar falls in.
     */
    private fun dbStatMonth(shiftId: Long): DatabaseReference {
        val cal = calendarOf(shiftId)
        return dbStatistic().child("month").child(MonthIdFormatter.formatMonthId(cal))
    }

    private fun dbStatShift(shiftId: Long): DatabaseReference {
        // Example: shift id 42 gives the key "s42" inside its month's shift node.
        return dbStatMonth(shiftId).child("shift").child("s" + shiftId)
    }

    /**
     * Each snapshot of the rideIncome node is reduced to the sum of its children by
     * IncomeSumMapper.
     */
    fun observeShiftIncome(shiftId: Long): Flowable<BigDecimal> =
        dbStatShift(shiftId).child("rideIncome").flowableSnapshot().map(IncomeSumMapper.instance)

    fun getRidesInShift(shiftId: Long): Flowable<List<StatRide?>> {
        val monthId = MonthIdFormatter.formatMonthId(calendarOf(shiftId))
        // The query carries the same month id and "s"-prefixed shift key that the database writes
        // use.
        val url = URL("https://cloud-functions.example/" + "getStatAllRidesInShift?driverId=$driverId&monthId=$monthId&shiftId=s$shiftId")
        // Single.create defers the request until subscription, and it runs again for each
        // subscriber.
        return Single.create(UrlTextSubscriber(url)).map(StatRideMapper.instance).toFlowable()
    }

    fun getMonthDistList(): Flowable<List<StatMonth?>> {
        val url = URL("https://cloud-functions.example/" + "getStatMonthDistList?driverId=$driverId")
        return Single.create(UrlTextSubscriber(url)).map(StatMonthDistMapper.instance).toFlowable()
    }

    fun getShiftDistList(timeStamp: Calendar): Flowable<List<StatShift>> {
        val monthId = MonthIdFormatter.formatMonthId(timeStamp)
        val url = URL("https://cloud-functions.example/" + "getStatShiftDistList?driverId=$driverId&monthId=$monthId")
        return Single.create(UrlTextSubscriber(url)).map(StatShiftDistMapper.instance).toFlowable()
    }

    fun getShiftIncomeList(timeStamp: Calendar): Flowable<StatMonth> {
        val monthId = MonthIdFormatter.formatMonthId(timeStamp)
        val url = URL("https://cloud-functions.example/" + "getStatShiftIncomeList?driverId=$driverId&monthId=$monthId")
        // Unlike the other mappers, this one is given the requested month's calendar.
        return Single.create(UrlTextSubscriber(url)).map(StatShiftIncomeMapper(timeStamp)).toFlowable()
    }

    fun getMonthIncomeList(): Flowable<List<StatMonth?>> {
        val url = URL("https://cloud-functions.example/" + "getStatMonthIncomeList?driverId=$driverId")
        return Single.create(UrlTextSubscriber(url)).map(StatMonthIncomeMapper.instance).toFlowable()
    }

    fun updateShiftDistance(shiftId: Long, distance: Long) {
        val monthIdStr = MonthIdFormatter.formatMonthId(calendarOf(shiftId))
        val updateMap = HashMap<String, Any>()
        // The path is relative to the statistic node, so it spells out the month/ prefix itself.
        updateMap["month/$monthIdStr/shiftDist/s$shiftId"] = distance
        dbStatistic().updateChildren(updateMap)
    }

    class MonthIdFormatter {
        companion object {
             fun formatMonthId(cal: Calendar): String {
                // Calendar.MONTH is zero-based, so March 2024 gives YEAR 2024 and MONTH 2, and 3
                // is passed to padTwoDigits after "m2024".
                return "m${cal[Calendar.YEAR]}${padTwoDigits(cal[Calendar.MONTH] + 1)}"
            }
        }
    }

    /**
     * Totals ride incomes: an empty snapshot yields BigDecimal.ZERO.
     */
    class IncomeSumMapper : Function<DataSnapshot, BigDecimal> {
        override fun apply(snapshot: DataSnapshot): BigDecimal {
            var totalIncome = BigDecimal.ZERO
            for (child in snapshot.children) {
                // A child whose value is missing or not a number makes this cast throw, which ends
                // the stream with an error.
                val value = child.value as Number
                val income = value.toDouble()
                // Each value is rounded by roundForMoney before it is added, so the total is a sum
                // of rounded amounts.
                totalIncome = totalIncome.add(roundForMoney(BigDecimal(income)))
            }
            return totalIncome
        }

        companion object {
            val instance = IncomeSumMapper()
        }
    }

    companion object {
        @JvmStatic
        fun deleteShift(shiftId: Long, repository: DriverStatisticsRepository, emitter: SingleEmitter<Boolean>) {
            // In updateChildren a null value deletes that child, so all three shift entries of the
            // month go in one update.
            val deleteMap = HashMap<String, Any?>()
            deleteMap["shiftIncome/s$shiftId"] = null
            deleteMap["shiftDist/s$shiftId"] = null
            deleteMap["shift/s$shiftId"] = null
            repository.dbStatMonth(shiftId).updateChildren(deleteMap)
            // True is emitted as soon as the update is issued, before the database confirms it.
            emitter.onSuccess(true)
        }

        @JvmStatic
        fun saveRide(statRide: StatRide, repository: DriverStatisticsRepository, shiftId: Long, emitter: SingleEmitter<Boolean>) {
            val updateMap = HashMap<String, Any?>()
            val rideJson = Gson().toJson(statRide)
            // The ride is stored as a JSON string under a key built from its start time.
            updateMap["ride/r${statRide.startTime}"] = rideJson
            repository.dbStatShift(shiftId).updateChildren(updateMap)
            emitter.onSuccess(true)
        }

        @JvmStatic
        fun deleteRide(rideId: Long, repository: DriverStatisticsRepository, shiftId: Long, emitter: SingleEmitter<Boolean>) {
            val deleteMap = HashMap<String, Any?>()
            // These keys match the ones saveRideWithIncome writes, so both entries of a ride are
            // removed together.
            deleteMap["rideIncome/r$rideId"] = null
            deleteMap["ride/r$rideId"] = null
            repository.dbStatShift(shiftId).updateChildren(deleteMap)
            emitter.onSuccess(true)
        }

        @JvmStatic
        fun updateRideIncome(rideId: Long, newIncome: BigDecimal, repository: DriverStatisticsRepository, shiftId: Long, emitter: SingleEmitter<Boolean>) {
            val updateMap = HashMap<String, Any>()
            // The amount is stored as a double, the form IncomeSumMapper reads back.
            updateMap["rideIncome/r$rideId"] = newIncome.toDouble()
            repository.dbStatShift(shiftId).updateChildren(updateMap)
            emitter.onSuccess(true)
        }

        @JvmStatic
        fun saveRideWithIncome(ride: Ride, statRide: StatRide, repository: DriverStatisticsRepository, shiftId: Long, emitter: SingleEmitter<Boolean>) {
            val updateMap = HashMap<String, Any>()
            val income = statRide.originalIncome.toDouble()
            // Both keys come from ride.startTime, not from statRide.startTime.
            updateMap["rideIncome/r" + ride.startTime] = income
            val rideJson = Gson().toJson(statRide)
            updateMap["ride/r" + ride.startTime] = rideJson
            repository.dbStatShift(shiftId).updateChildren(updateMap)
            emitter.onSuccess(true)
        }
    }
}
