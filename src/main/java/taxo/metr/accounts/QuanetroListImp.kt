/*
 * Keeps the open taximeter calculators in memory, keyed by id. It mirrors each one in Realm as a
 * save-info row holding its fare, plus a log of actions. Construction loads every stored entry
 * through loadFromRealm, rebuilding each calculator and replaying its actions, then marks the list
 * loaded and posts QuanetroListChanged. After a successful load, a main-looper loop ticks once a
 * second, asks each calculator for its ride at the current time, and posts the results. calculator
 * and removeEntry add or delete both the map entry and its stored rows, and refresh reloads the
 * map; the map is shared with the load and the tick and is read or written under this object's
 * lock.
 */
package taxo.metr.accounts

import com.vicpin.krealmextensions.RealmConfigStore
import com.vicpin.krealmextensions.save
import com.vicpin.krealmextensions.transaction
import android.os.Handler
import android.os.Looper
import taxo.base.ioToMain
import app.report.newCalculator
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.realm.Realm
import taxo.base.EventBus
import taxo.base.Fare
import taxo.base.FareClassic
import taxo.metr.QuanetroListChanged
import taxo.metr.RideList
import taxo.metr.RideQuanetroHolder
import taxo.metr.getDriverAccount
import taxo.metr.math.AbstractQuanetro
import taxo.metr.math.RideTracker
import taxo.metr.realm.RQuanetroAction
import taxo.metr.realm.RQuanetroSaveInfo

class QuanetroListImp : QuanetroList {
    /**
     * LinkedHashMap keeps insertion and load order, which listEntries and getTaximeters return. It
     * is guarded by this object's lock.
     */
    private val taximeters = LinkedHashMap<String, AbstractQuanetro>()
    private var loaded: Boolean = false
    /**
     * Main-looper handler that drives the update loop. The loop continues only while this is
     * non-null.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())

    /**
     * loaded is set and QuanetroListChanged is posted after either outcome, but only a successful load
     * starts the dispatch loop.
     */
    init {
        ioToMain(Single.defer { loadFromRealm(this) })
                .subscribe(Consumer {
                    markLoaded();
                    EventBus.post(QuanetroListChanged())
                    // Starts the first tick right away, and each tick schedules the next.
                    triggerDispatch(this)
                }, Consumer {
                    markLoaded()
                    EventBus.post(QuanetroListChanged())
                })
    }

    private fun dispatchUpdates() {
        val current = handler
        if (current != null) {
            // The next tick is queued before this tick's work, so ticks start about one second
            // apart.
            current.postDelayed({ triggerDispatch(this) }, SCHEDULE_DELAY)
            // Copied under the lock, so updateRide and the event posts run without holding it.
            // Entries added or removed during the walk do not change the copy.
            val sync = synchronized(this) {
                ArrayList<AbstractQuanetro>(taximeters.size).apply {
                    this.addAll(taximeters.values)
                }
            }
            for (tax in sync) {
                val ride = tax.updateRide(System.currentTimeMillis())
                // Only quanetros that return a ride get a RideQuanetroHolder this tick.
                if (ride != null) {
                    EventBus.post(RideQuanetroHolder(ride, tax.quanetroId))
                }
            }
            // Posted every tick, even when no quanetros exist, as a fresh copy of all entries.
            EventBus.post(RideList(getTaximeters()))
        }
    }

    @Synchronized
    override fun listEntries(): ArrayList<String> {
        val list = ArrayList<String>(taximeters.size)
        list.addAll(taximeters.keys)
        return list
    }

    override fun size(): Int {
        return taximeters.size
    }

    override fun saveEntry(quanetroId: String, action: String, timeStamp: Long, value: String) {
        // Appends to the action log that loadFromRealm replays for this id.
        RQuanetroAction(quanetroId, action, timeStamp, value).save()
    }

    /**
     * Two calls in the same millisecond return the same key, and calculator then returns null
     * for the second.
     */
    override fun newTaxiId(): String {
        return "taxi_" + System.currentTimeMillis()
    }

    @Synchronized
    override fun find(taxiId: String): AbstractQuanetro? {
        return taximeters[taxiId]
    }

    /**
     * When the id is already taken, this returns null and leaves the existing quanetro in place.
     */
    @Synchronized
    override fun calculator(taxiId: String, fare: Fare): RideTracker? {
        if (taximeters.containsKey(taxiId)) {
            return null
        }
        val quanetro = newCalculator(fare, getDriverAccount().config, this)
        quanetro.quanetroId = taxiId
        taximeters.put(taxiId, quanetro)
        // Storing the fare lets loadFromRealm rebuild this quanetro later.
        RQuanetroSaveInfo(taxiId, fare).save()
        return quanetro
    }

    /**
     * An unknown id changes nothing in memory, and QuanetroListChanged is posted either way.
     */
    @Synchronized
    override fun removeEntry(taxiId: String) {
        taximeters.remove(taxiId)
        // Both the save info and all actions for the id are deleted, so the id does not return on
        // the next load.
        val saveInfoConfig = RealmConfigStore.fetchConfiguration(RQuanetroSaveInfo::class.java)
        val saveInfoRealm = if (saveInfoConfig != null) Realm.getInstance(saveInfoConfig) else Realm.getDefaultInstance()
        saveInfoRealm.transaction { m: Realm ->
            val query = m.where(RQuanetroSaveInfo::class.java)
            query.equalTo("quanetroId", taxiId)
            query.findAll().deleteAllFromRealm()
        }
        val actionConfig = RealmConfigStore.fetchConfiguration(RQuanetroAction::class.java)
        val actionRealm = if (actionConfig != null) Realm.getInstance(actionConfig) else Realm.getDefaultInstance()
        actionRealm.transaction { m: Realm ->
            val query = m.where(RQuanetroAction::class.java)
            query.equalTo("quanetroId", taxiId)
            query.findAll().deleteAllFromRealm()
        }
        EventBus.post(QuanetroListChanged())
    }

    @Synchronized
    override fun refresh() {
        // Cleared before the reload, so find and listEntries return nothing until the load
        // finishes. Unlike init, a successful load here does not start a dispatch loop, but a loop
        // already started by init keeps running.
        loaded = false
        this.taximeters.clear()
        ioToMain(Single.defer { loadFromRealm(this) })
                .subscribe(Consumer {
                    markLoaded();
                    EventBus.post(QuanetroListChanged())
                }, Consumer {
                    markLoaded()
                    EventBus.post(QuanetroListChanged())
                })
    }

    @Synchronized
    fun getTaximeters(): ArrayList<AbstractQuanetro> {
        val lst = ArrayList<AbstractQuanetro>(taximeters.size)
        lst.addAll(taximeters.values)
        return lst
    }

    fun isLoaded() = loaded
    fun markLoaded() {
        loaded = true
    }

    companion object {
        // 1 second
        private const val SCHEDULE_DELAY = 1000L;

        @JvmStatic
        fun triggerDispatch(imp: QuanetroListImp) {
            imp.dispatchUpdates()
        }

        @JvmStatic
        fun loadFromRealm(listImp: QuanetroListImp): Single<Boolean> {
            val saveInfoConfig = RealmConfigStore.fetchConfiguration(RQuanetroSaveInfo::class.java)
            val saveInfoRealm = if (saveInfoConfig != null) Realm.getInstance(saveInfoConfig) else Realm.getDefaultInstance()
            // copyFromRealm detaches the rows, so they stay readable after use closes the Realm.
            val quanetroList = saveInfoRealm.use { m ->
                m.copyFromRealm(m.where(RQuanetroSaveInfo::class.java).findAll())
            }
            for (cached in quanetroList) {
                val fare = cached.typeFare
                val json = cached.startFare
                // Only the classic fare type is rebuilt, with its JSON parsed into FareClassic.
                // Rows of any other type are skipped but stay stored.
                val factory = if (fare == "classic") {
                    Fare(Gson().fromJson(json, FareClassic::class.java), 2)
                } else {
                    null
                }
                factory ?: continue
                val quanetro = newCalculator(factory, getDriverAccount().config, listImp)
                quanetro.quanetroId = cached.quanetroId
                val actionConfig = RealmConfigStore.fetchConfiguration(RQuanetroAction::class.java)
                val actionRealm = if (actionConfig != null) Realm.getInstance(actionConfig) else Realm.getDefaultInstance()
                val actions = actionRealm.use {
                    val query = it.where(RQuanetroAction::class.java)
                    query.equalTo("quanetroId", cached.quanetroId)
                    it.copyFromRealm(query.findAll())
                }
                // Actions are replayed through restoreStoredEvent before resumeRide, so the ride
                // resumes from its restored state at the current time.
                for (action in actions) {
                    quanetro.restoreStoredEvent(action.timeStamp, action.action, action.value)
                }
                val millis = System.currentTimeMillis()
                quanetro.resumeRide(millis)
                // Only the map write takes the lock, so the Realm reads do not block find,
                // calculator or the tick.
                synchronized(listImp) {
                    listImp.taximeters.put(quanetro.quanetroId, quanetro)
                }
            }
            // Always returns true. A failure shows up only as an exception, which Single.defer
            // turns into the error path in init or refresh.
            return Single.just(true)
        }
    }
}
