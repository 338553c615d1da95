/*
 * Declares the ride storage the app works against: changes return a Single with a Boolean outcome,
 * and reads return Flowables. Rides are saved whole, inserted into a shift, deleted singly or by
 * shift, and given edited income; month stats and income totals come back as streams.
 */
package app.quanetro

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import taxo.base.data.StatMonth
import taxo.base.data.StatRide
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar

interface RideRepository {

    fun saveRide(ride: Ride): Single<Boolean>

    /**
     * Deletes the ride that started at timeMs from the shift; shift and month totals drop it.
     */
    fun deleteRide(shiftId: Long, timeMs: Long): Single<Boolean>
    fun deleteShift(shiftId: Long): Single<Boolean>

    fun insertRide(shiftId: Long, ride: StatRide): Single<Boolean>
    fun getRides(shiftId: Long): Flowable<ArrayList<StatRide>>

    fun getMonthStats(month: Calendar): Flowable<StatMonth>
    fun getTotalIncome(startTime: Long): Flowable<BigDecimal>
    val allMonths: Flowable<ArrayList<StatMonth>>

    fun updateIncome(income: BigDecimal?, shiftId: Long, rideId: Long): Single<Boolean>
}
