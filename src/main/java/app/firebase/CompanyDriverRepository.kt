package app.firebase

import app.driver2.NetConfig
import app.quanetro.QuanetroConfig
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.functions.Function
import taxo.base.ChildEvent
import taxo.base.ChildEventSource
import taxo.base.FBCompanyDriver
import taxo.base.Fare
import taxo.base.RecordData as Dop
import taxo.base.ProfileInfo
import taxo.base.getDoubleChild
import taxo.base.getLongChild
import taxo.base.getOnShift
import taxo.base.flowableSnapshot
import taxo.base.singleSnapshot
import taxo.base.firebase.DriverStatisticsRepository
import taxo.metr.accounts.DriverDopRules
import taxo.metr.accounts.DriverFares
import taxo.metr.accounts.DriverShift
import taxo.metr.firebase.CompanyInfo
import taxo.metr.getGpsListener

/**
 * Принадлежность водителя к компании
 * Класс для работы с сервером (firebase).
 */

//Таблица owner-companioes-company-driver имеет структуру FBCompanyDriver
class CompanyDriverRepository {
    /**
     * Starts as a link of three empty strings. Every reference below is rebuilt from this field on
     * each call, so calls made before setCompanyDriver use this initial link.
     */
    private var companyDriver = FBCompanyDriver("", "", "")
    private var companyInfo: CompanyInfo = CompanyInfo()
    /**
     * The statistics store is keyed by makeUniqId() of the current link. setCompanyDriver replaces
     * it together with the link so the two stay matched.
     */
    private var shiftStore: DriverStatisticsRepository = DriverStatisticsRepository(companyDriver.makeUniqId())

    /**
     * Builds owners/{owner}/companies/{company} on the default database instance. Config and info
     * are read directly under it.
     */
    private fun companyRef(): DatabaseReference = FirebaseDatabase.getInstance().reference
            .child("owners").child(companyDriver.owner).child("companies").child(companyDriver.company)

    /**
     * Builds the driver subtree .../drivers/{driver} under the company. Dops, fares and profile
     * are read from children of this node.
     */
    private fun driverRef(): DatabaseReference = companyRef()
            .child("drivers").child(companyDriver.driver)

    /**
     * Status lives in a separate database instance under the same owner/company path, in
     * driversStatus/{driver}. All shift writes in the companion object and fetchDriverStatus use
     * this reference.
     */
    private fun driverStatusRef(): DatabaseReference = FirebaseDatabase.getInstance("https://driver-state-db.example/").reference
            .child("owners").child(companyDriver.owner).child("companies").child(companyDriver.company)
            .child("driversStatus").child(companyDriver.driver)

    fun fetchCompanyInfo(): Single<CompanyInfo> = companyRef().child("info").singleSnapshot()
            .map {
                var info: CompanyInfo
                try {
                    // A missing node makes !! throw, and a failed conversion also throws. Both are
                    // caught and replaced by an empty CompanyInfo, so this map step itself never
                    // errors.
                    info = it.getValue(CompanyInfo::class.java)!!
                } catch (e: Exception) {
                    info = CompanyInfo()
                }
                // Caches the result so company returns the last fetched value.
                companyInfo = info; company
            }

    // The driver's link to the company and the company info.
    val link: FBCompanyDriver
        get() = companyDriver
    /**
     * Returns the value cached by the latest fetchCompanyInfo, observeCompanyInfo emission or
     * setCompanyInfo call.
     */
    val company: CompanyInfo
        get() = companyInfo

//----------------------- single ------------------------------

    fun fetchConfig(): Single<QuanetroConfig> = companyRef()
            .child("config").singleSnapshot().map(ConfigSingleMapper.instance)

    /**
     * Config is stored as a JSON string. When the node is absent, "{}" is parsed into a NetConfig
     * with default fields. Malformed JSON makes Gson throw, which fails the Single.
     */
    private class ConfigSingleMapper : Function<DataSnapshot, QuanetroConfig> {
        override fun apply(t: DataSnapshot): QuanetroConfig {
            val json = t.getValue(String::class.java) ?: "{}"
            return Gson().fromJson(json, NetConfig::class.java)
        }

        companion object {
            /**
             * One shared mapper instance is reused by every fetchConfig call.
             */
            val instance = ConfigSingleMapper()
        }
    }


    fun fetchDops(): Single<DriverDopRules> = driverRef()
            .child("dops").singleSnapshot().map(DopsSingleMapper.instance)

    private class DopsSingleMapper : Function<DataSnapshot, DriverDopRules> {
        override fun apply(t: DataSnapshot): DriverDopRules {
            // Dops are stored as a JSON array string. A missing node yields "[]", which parses to
            // an empty list, so DriverDopRules gets no rules.
            val json = t.getValue(String::class.java) ?: "[]"
            // The TypeToken carries the generic element type, so Gson builds Dop objects instead
            // of untyped maps.
            val dops = Gson().fromJson<ArrayList<Dop>>(json, object : TypeToken<ArrayList<Dop>>() {}.type)
            return DriverDopRules(dops)
        }

        companion object {
            val instance = DopsSingleMapper()
        }
    }

    fun fetchFares(): Single<DriverFares> = driverRef()
            .child("fares").singleSnapshot().map(FaresSingleMapper.instance)

    private class FaresSingleMapper : Function<DataSnapshot, DriverFares> {
        override fun apply(t: DataSnapshot): DriverFares {
            // Same scheme as dops: a missing fares node gives "[]", which becomes DriverFares with
            // an empty list.
            val json = t.getValue(String::class.java) ?: "[]"
            val fares = Gson().fromJson<ArrayList<Fare>>(json, object : TypeToken<ArrayList<Fare>>() {}.type)
            return DriverFares(fares)
        }

        companion object {
            val instance = FaresSingleMapper()
        }
    }

    fun fetchProfile(): Single<ProfileInfo> = driverRef()
            .child("profile").singleSnapshot().map(ProfileMapper.instance)

    private class ProfileMapper : Function<DataSnapshot, ProfileInfo> {
        override fun apply(t: DataSnapshot): ProfileInfo {
            // Unlike the other mappers, any exception from reading the value also falls back to
            // "{}". A missing or non-string profile then becomes a ProfileInfo with Gson defaults.
            val json = try {
                t.getValue(String::class.java)!!
            } catch (e: Exception) {
                "{}"
            }
            return Gson().fromJson(json, ProfileInfo::class.java)
        }

        companion object {
            val instance = ProfileMapper()
        }
    }


    /**
     * Returns the store for the current link. After setCompanyDriver a new instance is created, so
     * references taken earlier still point at the old key.
     */
    fun getShiftStore(): DriverStatisticsRepository = shiftStore


    /**
     * Performs a one-shot read of the driver's whole status node from the status database.
     */
    fun fetchDriverStatus(): Single<DriverShift> =
            driverStatusRef().singleSnapshot().map(DriverStatusMapper.instance)

    private class DriverStatusMapper : Function<DataSnapshot, DriverShift> {
        override fun apply(t: DataSnapshot): DriverShift {
            // Fields are read with the shared helpers: onShift via getOnShift, shiftTime to
            // startTime, dist to distance (narrowed from double to float), lat, lon, and ctime to
            // lastFixTime.
            val status = DriverShift()
            status.enabled = getOnShift(t)
            status.startTime = getLongChild(t, "shiftTime")
            status.distance = getDoubleChild(t, "dist").toFloat()
            status.latitude = getDoubleChild(t, "lat")
            status.longitude = getDoubleChild(t, "lon")
            status.lastFixTime = getLongChild(t, "ctime")
            return status
        }

        companion object {
            val instance = DriverStatusMapper()
        }
    }

    // Запись статуса смены водителя в базу статусов
    companion object {

        @JvmStatic
        fun updateShiftLocation(emitter: SingleEmitter<Boolean>, shift: DriverShift, repository: CompanyDriverRepository) {
            val map: MutableMap<String, Any?> = HashMap()
            map["dist"] = shift.distance
            map["lat"] = shift.latitude
            map["lon"] = shift.longitude
            map["ctime"] = shift.lastFixTime
            val loc = getGpsListener().lastLocation()
            if (loc != null) {
                map["bearing"] = loc.bearing
            }
            repository.driverStatusRef().updateChildren(map)
            emitter.onSuccess(true)
        }

        @JvmStatic
        fun endShift(emitter: SingleEmitter<Boolean>, shift: DriverShift, repository: CompanyDriverRepository) {
            val map: MutableMap<String, Any?> = HashMap()
            // Only onShift and shiftTime change on the status node. The position fields keep their
            // last written values.
            map["onShift"] = false
            // End time is the current clock, not shift.startTime.
            map["shiftTime"] = System.currentTimeMillis()
            repository.driverStatusRef().updateChildren(map)
            // The shift is identified in the statistics store by its startTime. Its distance is
            // truncated to a whole number, so 12.9 is stored as 12.
            repository.shiftStore.updateShiftDistance(shift.startTime, shift.distance.toLong())
            emitter.onSuccess(true)
        }

        /**
         * Writes the full status set, including onShift and shiftTime. Here dist is stored
         * truncated, so 1234.7 becomes 1234, while updateShiftLocation writes the float value.
         */
        fun startShift(emitter: SingleEmitter<Boolean>, shift: DriverShift, repository: CompanyDriverRepository) {
            val map: MutableMap<String, Any?> = HashMap()
            map["onShift"] = shift.enabled
            map["shiftTime"] = shift.startTime
            map["dist"] = shift.distance.toLong()
            map["lat"] = shift.latitude
            map["lon"] = shift.longitude
            map["ctime"] = shift.lastFixTime
            val loc = getGpsListener().lastLocation()
            if (loc != null) {
                map["bearing"] = loc.bearing
            }
            repository.driverStatusRef().updateChildren(map)
            emitter.onSuccess(true)
        }
    }


//----------------------------- Flowable --------------------------

    fun observeCompanyInfo(): Flowable<CompanyInfo> = companyRef()
            .child("info").flowableSnapshot().map {
                // The live version refreshes the cache on each change, and a null value becomes an
                // empty CompanyInfo. Conversion exceptions are not caught here, unlike in
                // fetchCompanyInfo.
                val info = it.getValue(CompanyInfo::class.java) ?: CompanyInfo(); companyInfo = info; company
            }

    fun observeConfig(): Flowable<QuanetroConfig> = companyRef()
            .child("config").flowableSnapshot().map(ConfigFlowMapper.instance)

    /**
     * Uses the same parsing as ConfigSingleMapper and is applied to every emitted snapshot of the
     * config node.
     */
    private class ConfigFlowMapper : Function<DataSnapshot, QuanetroConfig> {
        override fun apply(t: DataSnapshot): QuanetroConfig {
            val json = t.getValue(String::class.java) ?: "{}"
            return Gson().fromJson(json, NetConfig::class.java)
        }

        companion object {
            val instance = ConfigFlowMapper()
        }
    }


    fun observeDops(): Flowable<DriverDopRules> = driverRef()
            .child("dops").flowableSnapshot().map(DopsFlowMapper.instance)

    /**
     * Each change of the dops node is reparsed in full into a new DriverDopRules.
     */
    private class DopsFlowMapper : Function<DataSnapshot, DriverDopRules> {
        override fun apply(t: DataSnapshot): DriverDopRules {
            val json = t.getValue(String::class.java) ?: "[]"
            val dops = Gson().fromJson<ArrayList<Dop>>(json, object : TypeToken<ArrayList<Dop>>() {}.type)
            return DriverDopRules(dops)
        }

        companion object {
            val instance = DopsFlowMapper()
        }
    }

    fun observeFares(): Flowable<DriverFares> = driverRef()
            .child("fares").flowableSnapshot().map(FaresFlowMapper.instance)

    /**
     * Each change of the fares node is reparsed in full, with "[]" as the fallback for a missing
     * value.
     */
    private class FaresFlowMapper : Function<DataSnapshot, DriverFares> {
        override fun apply(t: DataSnapshot): DriverFares {
            val json = t.getValue(String::class.java) ?: "[]"
            val fares = Gson().fromJson<ArrayList<Fare>>(json, object : TypeToken<ArrayList<Fare>>() {}.type)
            return DriverFares(fares)
        }

        companion object {
            val instance = FaresFlowMapper()
        }
    }


    /**
     * Emits child events of the profile node as (event, snapshot) pairs, with no parsing. BUFFER
     * keeps every event when the subscriber is slower than the source.
     */
    fun observeProfile(): Flowable<Pair<ChildEvent, DataSnapshot>> = Flowable.create<Pair<ChildEvent, DataSnapshot>>(
            ChildEventSource(driverRef().child("profile")), BackpressureStrategy.BUFFER)


    /**
     * The reference is built when an observe or fetch method is called. Flowables subscribed
     * before this call keep listening on the old driver's paths.
     */
    fun setCompanyDriver(companyDriver: FBCompanyDriver) {
        this.companyDriver = companyDriver
        shiftStore = DriverStatisticsRepository(companyDriver.makeUniqId())
    }

    /**
     * Replaces only the local cache read by company. Nothing is written to the database.
     */
    fun setCompanyInfo(companyInfo: CompanyInfo) {
        this.companyInfo = companyInfo
    }

}
