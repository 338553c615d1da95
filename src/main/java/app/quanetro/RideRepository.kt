package app.quanetro

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import taxo.base.data.StatMonth
import taxo.base.data.StatRide
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar

/**
 * Every call is asynchronous. Writes report through Single, and reads are Flowable streams that
 * can emit more than once.
 */
interface RideRepository {

    fun saveRide(ride: Ride): Single<Boolean>
    /** The name the meter screens call saveRide by when a ride is finished. */
    fun save(ride: Ride): Single<Boolean> = saveRide(ride)

    /**
     * Deletes the ride that started at timeMs from the shift; shift and month totals drop it.
     */
    fun updateTimes(shiftId: Long, timeMs: Long): Single<Boolean>
    fun deleteShift(customerId: Long): Single<Boolean>

    fun insertRide(shiftId: Long, ride: StatRide): Single<Boolean>
    fun getRides(shiftId: Long): Flowable<ArrayList<StatRide>>

    fun getMonthStats(month: Calendar): Flowable<StatMonth>
    fun getTotalIncome(startTime: Long): Flowable<BigDecimal>
    /** The work screen's name for getTotalIncome. */
    fun shiftTotal(startTime: Long): Flowable<BigDecimal> = getTotalIncome(startTime)
    val allMonths: Flowable<ArrayList<StatMonth>>

    fun updateIncome(income: BigDecimal?, shiftId: Long, rideId: Long): Single<Boolean>
}
