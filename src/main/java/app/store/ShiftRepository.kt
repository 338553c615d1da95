/*
 * Serves shifts, rides and month statistics from the stats database through an in-memory map keyed
 * by shift start time, as Rx streams wrapped by ioToMain. Reads go through requestAllShifts, which
 * hands out the cached map or, if it is empty, reloads every shift. Writes change StatStore and
 * then either edit the cache or reload it whole, so the totals are summed again. Handlers receive
 * the live map, so a mapper that changes shifts changes the cache too.
 */
package app.store

import taxo.base.ioToMain
import app.stats.db.StatStore
import app.quanetro.Ride
import app.quanetro.RideRepository
import taxo.base.SignalOnSubscribe
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import taxo.base.data.StatMonth
import taxo.base.data.StatRide
import taxo.base.data.StatShift

class ShiftRepository : RideRepository {

    /**
     * Keys are shift start times, as requestLoadShifts stores them; shiftId arguments are looked
     * up as such keys.
     */
    private var shiftCache = LinkedHashMap<Long, StatShift>()

    override fun deleteShift(shiftId: Long): Single<Boolean> {
        // Nothing runs until subscription, so the shift is deleted only if the returned Single is
        // subscribed.
        val single = Single.defer {
            // Dropping the entry keeps later reads from serving the deleted shift; no reload
            // follows.
            shiftCache.remove(shiftId)
            StatStore.deleteShift(shiftId)
            Single.just(true)
        }
        return ioToMain(single)
    }

    override fun updateIncome(income: BigDecimal?, shiftId: Long, rideId: Long): Single<Boolean> {
        val single = Maybe.defer {
            // income!! throws on null; inside defer this reaches the subscriber as onError rather
            // than the caller.
            StatStore.updateIncome(income!!, rideId)
            requestLoadShifts().map(ReturnTrueMapper)
        }.toSingle()
        return ioToMain(single)
    }

    override fun deleteRide(shiftId: Long, rideId: Long): Single<Boolean> {
        val single = Single.defer {
            // This edit holds only until the reload below replaces the whole map.
            shiftCache[shiftId]?.removeRide(rideId)
            StatStore.deleteRide(rideId)
            // The reload sums the shift anew, also when its rides were not in the cache.
            requestLoadShifts().map(ReturnTrueMapper).toSingle()
        }
        return ioToMain(single)
    }

    fun requestShiftList(): Single<ArrayList<StatShift>> {
        val shifts = requestAllShifts().map(ShiftListBuilder)
        return ioToMain(shifts)
    }

    /**
     * Cached shifts, or the shifts loaded from the database when the cache is empty.
     */
    fun requestAllShifts(): Single<LinkedHashMap<Long, StatShift>> {
        // An empty cache counts as not loaded, so the filter drops it and the deferred reload
        // runs. A database with no shifts is therefore reloaded on every call.
        val single = Single.defer { cachedShifts(this) }
            .filter(NonEmptyMapFilter)
            .switchIfEmpty(requestLoadShifts())
            .toSingle()
        return ioToMain(single)
    }

    private fun requestLoadShifts(): Maybe<LinkedHashMap<Long, StatShift>> = Maybe.defer {
        // A fresh map is built and assigned whole, so a reader holding the old map keeps its
        // snapshot. Two shifts with the same start time leave only the later one.
        val result = LinkedHashMap<Long, StatShift>()
        for (shift in StatStore.loadShifts()) {
            result[shift.timeBegin] = shift
        }
        shiftCache = result
        Maybe.just(result).subscribeOn(Schedulers.computation())
    }

    override fun getTotalIncome(shiftId: Long): Flowable<BigDecimal> {
        // A shift missing from the map gives zero through IncomeOfShift.
        val flowable = requestAllShifts().map(IncomeOfShift(shiftId)).toFlowable()
        return ioToMain(flowable)
    }

    override fun insertRide(shiftId: Long, ride: StatRide): Single<Boolean> {
        // The emission is left to SignalOnSubscribe; no ride is written to StatStore here.
        val boolSingle = Single.create<Boolean>(SignalOnSubscribe(6))
        return ioToMain(boolSingle)
    }

    override fun getMonthStats(timeStamp: Calendar): Flowable<StatMonth> {
        // The calendar's month and year select the shifts; a month without shifts still emits an
        // empty StatMonth.
        val flowable = requestAllShifts().map(MonthShiftsMapper(timeStamp)).toFlowable()
        return ioToMain(flowable)
    }

    override val allMonths: Flowable<ArrayList<StatMonth>> get() {
        // Grouping follows the map's order, which is the order StatStore.loadShifts returned.
        return requestAllShifts().map(MonthGrouper).toFlowable()
    }

    override fun saveRide(ride: Ride): Single<Boolean> {
        // Maybe.defer delays the database write in the companion saveRide until subscription.
        val single = Maybe.defer { saveRide(ride, this) }.toSingle()
        return ioToMain(single)
    }

    override fun getRides(shiftId: Long): Flowable<ArrayList<StatRide>> {
        // If the shift is absent or has no cached rides, its rides are loaded from the database
        // and stored on the cached shift when it exists. An empty result from the database is
        // still emitted.
        val flowable = requestAllShifts()
            .map(RidesOfShift(shiftId))
            .filter(NonEmptyListFilter)
            .switchIfEmpty(Maybe.defer {
                val rides = StatStore.loadRides(shiftId)
                shiftCache[shiftId]?.rides = rides
                Maybe.just(rides)
            })
            .toFlowable()
        return ioToMain(flowable)
    }

    companion object {
        /**
         * The cache as it stands, handed over on the computation scheduler (StoreTaskSupplier kind 1).
         */
        @JvmStatic
        fun cachedShifts(repo: ShiftRepository): Single<LinkedHashMap<Long, StatShift>> =
            Single.just(repo.shiftCache).subscribeOn(Schedulers.computation())

        /**
         * Stores the ride under the current shift, then reloads the shifts so the shift and month
         * totals take it in; emits true once reloaded (TrackAddressSupplier's save kind).
         */
        @JvmStatic
        fun saveRide(ride: Ride, repo: ShiftRepository): Maybe<Boolean> {
            // This runs as soon as the function is called, so callers defer the call to keep the
            // write lazy.
            StatStore.saveRide(ride)
            return repo.requestLoadShifts().map(MapCheckTrue)
        }
    }
}
