/*
 * Adapts DriverStatisticsRepository to the RideRepository interface for a company driver. Each
 * write wraps a static DriverStatisticsRepository helper in Single.create and hands it the emitter
 * to signal. Reads take the repository's Flowables and drop null entries. For the shift and month
 * views, reads pair the income list with the distance list before merging. Nothing is cached here,
 * and every call builds its chain anew.
 */
package app.driver

import app.quanetro.Ride
import app.quanetro.RideRepository
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal
import java.util.Calendar
import taxo.base.data.StatMonth
import taxo.base.data.StatRide
import taxo.base.firebase.DriverStatisticsRepository
import taxo.base.firebase.StatRideSingleSubscriber
import taxo.base.ioToMain
import taxo.metr.getDriverAccount

/**
 * A company driver's statistics (CompanyDriverAccount), kept for the dispatcher by
 * DriverStatisticsRepository: rides and incomes are written to the database, and the lists are
 * read once per call from the statistics functions, the shift and month lists merged with their
 * distances and the running shift by ShiftMergeFunction and MonthMergeFunction. The function calls
 * block, so they and the writes run on the io scheduler and report on the main thread.
 */
class CompanyRideRepository(private val repository: DriverStatisticsRepository) : RideRepository {

    /**
     * The finished ride goes into the running shift, keyed by its start time, with its income.
     */
    override fun saveRide(ride: Ride): Single<Boolean> {
        // Read when saveRide is called, not when the Single is subscribed, so the ride goes to the
        // shift that was running at the call.
        val shiftKey = getDriverAccount().shift.startTime
        // Mode 0 saves through DriverStatisticsRepository.
        return ioToMain(Single.create<Boolean> {
            StatRideSingleSubscriber(ride, StatRide(ride), repository, shiftKey, 0).subscribe(it)
        })
    }

    /**
     * The helper takes the ride time before the shift id, the reverse of this method's order.
     */
    override fun deleteRide(shiftId: Long, timeMs: Long): Single<Boolean> =
        ioToMain(Single.create { DriverStatisticsRepository.deleteRide(timeMs, repository, shiftId, it) })

    override fun deleteShift(shiftId: Long): Single<Boolean> =
        ioToMain(Single.create { DriverStatisticsRepository.deleteShift(shiftId, repository, it) })

    /**
     * Rewrites the stored ride (its comment, say); the income is kept apart and stays.
     */
    override fun insertRide(shiftId: Long, ride: StatRide): Single<Boolean> =
        ioToMain(Single.create { DriverStatisticsRepository.saveRide(ride, repository, shiftId, it) })

    /**
     * Null entries are dropped and the rest copied into an ArrayList, the type the interface
     * returns.
     */
    override fun getRides(shiftId: Long): Flowable<ArrayList<StatRide>> =
        ioToMain(repository.getRidesInShift(shiftId).map { ArrayList(it.filterNotNull()) })

    /**
     * zip waits for one list from each side and merges them as a pair; if either side ends without
     * emitting, nothing is merged.
     */
    override fun getMonthStats(month: Calendar): Flowable<StatMonth> =
        ioToMain(Flowable.zip(repository.getShiftIncomeList(month),
            repository.getShiftDistList(month).map { ArrayList(it) },
            ShiftMergeFunction(month)))

    override fun getTotalIncome(startTime: Long): Flowable<BigDecimal> =
        repository.observeShiftIncome(startTime)

    /**
     * A new zipped chain is built on every read of the property.
     */
    override val allMonths: Flowable<ArrayList<StatMonth>>
        get() = ioToMain(Flowable.zip(repository.getMonthIncomeList().map { ArrayList(it.filterNotNull()) },
            repository.getMonthDistList().map { ArrayList(it.filterNotNull()) },
            MonthMergeFunction()))

    /**
     * A null income fails the returned Single.
     */
    override fun updateIncome(income: BigDecimal?, shiftId: Long, rideId: Long): Single<Boolean> =
        ioToMain(Single.create { DriverStatisticsRepository.updateRideIncome(rideId, income!!, repository, shiftId, it) })
}
