/*
 * Backs RideRepository with DriverDatabase for the network account. The writes come as ready-made
 * Singles from DriverDatabase, except saveRide, which hands the db to StatRideSingleSubscriber,
 * and all writes are wrapped by ioToMain. Reads are the database's watching Flowables, returned
 * without a scheduler change. The two month views join an income stream and a distance stream with
 * combineLatest and merge fresh copies of both on each emission.
 */
package app.driver

import app.driver2.ShiftMerger
import app.driver2.StatMonthMerger
import app.firebase.DriverDatabase
import app.quanetro.Ride
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import java.math.BigDecimal
import java.util.Calendar
import taxo.base.data.StatMonth
import taxo.base.data.StatRide
import taxo.base.data.StatShift
import taxo.base.firebase.StatRideSingleSubscriber
import taxo.base.ioToMain
import taxo.metr.getDriverAccount

/**
 * The network account's statistics (DriverSession), kept under drivers/<uid>/statistic through
 * DriverDatabase: each shift's rides and their incomes, the shift distances, and the shift and
 * month totals the server keeps. Reads follow the database and emit again on every change; the
 * shift and month lists get the stored distances and the running shift through ShiftMerger and
 * StatMonthMerger. Writes run on the io scheduler and report on the main thread.
 */
class RideRepository(private val db: DriverDatabase) : app.quanetro.RideRepository {

    /**
     * The finished ride goes into the running shift, keyed by its start time, with its income.
     */
    override fun saveRide(ride: Ride): Single<Boolean> {
        // Read at the call, before subscription, so a later change of shift does not move this
        // ride.
        val shiftKey = getDriverAccount().shift.startTime
        // Any mode but 0 saves through DriverDatabase.
        return ioToMain(Single.create<Boolean> {
            StatRideSingleSubscriber(ride, StatRide(ride), db, shiftKey, 1).subscribe(it)
        })
    }

    override fun deleteRide(shiftId: Long, timeMs: Long): Single<Boolean> =
        ioToMain(DriverDatabase.deleteRide(timeMs, shiftId))

    override fun deleteShift(shiftId: Long): Single<Boolean> =
        ioToMain(DriverDatabase.deleteShiftData(shiftId))

    /**
     * Rewrites the stored ride (its comment, say); the income is kept apart and stays.
     */
    override fun insertRide(shiftId: Long, ride: StatRide): Single<Boolean> =
        ioToMain(DriverDatabase.saveRide(ride, shiftId))

    /**
     * Returned as DriverDatabase gives it, with no mapping or scheduler change.
     */
    override fun getRides(shiftId: Long): Flowable<ArrayList<StatRide>> =
        DriverDatabase.watchShiftRides(shiftId)

    override fun getMonthStats(month: Calendar): Flowable<StatMonth> {
        // One ShiftMerger serves every emission of the returned Flowable, while allMonths makes a
        // new StatMonthMerger for each emission.
        val merger = ShiftMerger(month)
        // Nothing is emitted until both sides have emitted; after that, a change on either side is
        // merged with the other side's latest value.
        return Flowable.combineLatest(DriverDatabase.watchShiftIncome(month),
            DriverDatabase.watchShiftDistribution(month),
            BiFunction { incomes: StatMonth, dists: ArrayList<StatShift> ->
                merger.apply(copyMonth(incomes), copyShifts(dists))
            })
    }

    override fun getTotalIncome(startTime: Long): Flowable<BigDecimal> =
        DriverDatabase.watchRideIncomes(startTime)

    /**
     * Each read of the property builds a new combined stream over the two month watchers.
     */
    override val allMonths: Flowable<ArrayList<StatMonth>>
        get() = Flowable.combineLatest(db.watchMonthIncomes(), db.watchMonthDistances(),
            BiFunction { incomes: ArrayList<StatMonth>, dists: ArrayList<StatMonth> ->
                StatMonthMerger().apply(copyMonths(incomes), copyMonths(dists))
            })

    /**
     * A null income fails the returned Single.
     */
    override fun updateIncome(income: BigDecimal?, shiftId: Long, rideId: Long): Single<Boolean> =
        ioToMain(Single.defer { DriverDatabase.updateRideIncome(income!!, rideId, shiftId) })
}

// The mergers flag and extend the lists they are given, and combineLatest hands the latest list of
// one side to every later merge, so each merge works on fresh copies.

internal fun copyShifts(list: ArrayList<StatShift>): ArrayList<StatShift> =
    list.mapTo(ArrayList()) { StatShift(it.income, it.dist, it.timeBegin) }

/**
 * Copies the month together with its shifts, each as a new StatShift, so the merge also gets a
 * shift list it may change.
 */
internal fun copyMonth(month: StatMonth): StatMonth =
    StatMonth(month.income, month.dist, month.date).also { it.shifts.addAll(copyShifts(month.shifts)) }

/**
 * Carries only income, dist and date, so any shifts in the source months are left out of the
 * copies.
 */
internal fun copyMonths(list: ArrayList<StatMonth>): ArrayList<StatMonth> =
    list.mapTo(ArrayList()) { StatMonth(it.income, it.dist, it.date) }
