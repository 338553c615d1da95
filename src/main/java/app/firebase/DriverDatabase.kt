/*
 * Reads and writes one signed-in driver's data in Firebase Realtime Database and returns it as
 * RxJava streams: a Single for one read or one write, and a Flowable that re-emits on every
 * change. Settings (config, fares, dops, profile) are stored as Gson JSON strings under the driver
 * node, and small Function objects passed to map decode them. Shift and ride statistics sit under
 * statistic/month/<month id> as numbers and JSON strings, keyed by a letter prefix plus a
 * millisecond stamp (s for shifts, r for rides). Live shift status lives in a second database
 * instance. Every path is rebuilt from the current user on each call, and the companion exposes
 * several methods to Java callers and for static use.
 */
package app.firebase

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import app.driver2.NetConfig
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import io.reactivex.rxjava3.functions.Function
import java.math.BigDecimal
import java.util.Calendar
import taxo.base.ProfileInfo
import taxo.base.SensorReading
import taxo.base.calendarOf
import taxo.base.flowableSnapshot
import taxo.base.singleSnapshot
import taxo.base.getOnShift
import taxo.base.getDoubleChild
import taxo.base.getLongChild
import taxo.base.normalizeMoney
import taxo.base.roundForMoney
import taxo.base.padTwoDigits
import taxo.base.data.StatMonth
import taxo.base.data.StatRide
import taxo.base.data.StatShift
import taxo.metr.accounts.DriverDopRules
import taxo.metr.accounts.DriverFares
import taxo.metr.accounts.DriverShift
import taxo.metr.getDriverAccount
import app.quanetro.Ride
import app.quanetro.QuanetroConfig

class DriverDatabase {

        /**
         * Builds drivers/<uid> in the default database. If FirebaseAuth.getInstance throws, the
         * result becomes null, and then, as with no current user, the !! throws
         * NullPointerException. The load and watch methods call this while building their stream,
         * so they throw at call time. The write methods call it inside Single.create, where RxJava
         * routes the exception to onError.
         */
        private fun driverRef(): DatabaseReference {
            return FirebaseDatabase.getInstance().reference.child("drivers").child(
                try {
                    FirebaseAuth.getInstance()
                } catch (e: Exception) {
                    null
                }?.currentUser!!.uid
            )
        }

        // Driver status is kept in a separate database instance.
        private fun statusRef(): DatabaseReference {
            // Looks up the uid and fails the same way as driverRef, but resolves
            // drivers/<uid>/status in the second database. loadDriverStatus reads this node, and
            // updateShiftTrack, updateShiftFull and endShift write it.
            val ref = FirebaseDatabase.getInstance("https://driver-status.example/").reference.child("drivers").child(
                try {
                    FirebaseAuth.getInstance()
                } catch (e: Exception) {
                    null
                }?.currentUser!!.uid
            ).child("status")
            return ref

        }

        /**
         * Turns one snapshot of the status node into a new DriverShift. The keys it reads are the
         * ones updateShiftFull writes, and the on-shift flag comes through getOnShift.
         */
        private object ShiftStatusParser : Function<DataSnapshot, DriverShift> {
            override fun apply(it: DataSnapshot): DriverShift {
                // Maps the status node: shiftTime goes to startTime, dist to distance, and ctime to
                // lastFixTime.
                val status = DriverShift()
                status.enabled = it.getOnShift()
                status.startTime = it.getLongChild("shiftTime")
                status.distance = it.getDoubleChild("dist").toFloat()
                status.latitude = it.getDoubleChild("lat")
                status.longitude = it.getDoubleChild("lon")
                status.lastFixTime = it.getLongChild("ctime")
                return status
            }
        }


        /**
         * The fares node holds one JSON string, not child nodes. An absent node reads as null and
         * falls back to "{}", so Gson returns an empty DriverFares object rather than null.
         */
        private object FaresParser : Function<DataSnapshot, DriverFares> {
            override fun apply(it: DataSnapshot): DriverFares {
                val json = it.getValue(String::class.java) ?: "{}"
                return Gson().fromJson(json, DriverFares::class.java)
            }
        }


        /**
         * Reads the config node once and decodes it with ConfigParser; watchConfig gives the live
         * version.
         */
        fun loadConfig(): Single<QuanetroConfig> =
            driverRef().child("config").singleSnapshot().map(ConfigParser)

        private object ConfigParser : Function<DataSnapshot, QuanetroConfig> {
            override fun apply(it: DataSnapshot): QuanetroConfig {
                val json = it.getValue(String::class.java) ?: "{}"
                // Gson needs a concrete class, so the config is decoded as NetConfig and returned
                // as QuanetroConfig.
                return Gson().fromJson(json, NetConfig::class.java)
            }
        }


        /**
         * Reads the profile node once in the same way; saveProfile writes it back.
         */
        fun loadProfile(): Single<ProfileInfo> =
            driverRef().child("profile").singleSnapshot().map(ProfileParser)

        private object ProfileParser : Function<DataSnapshot, ProfileInfo> {
            override fun apply(it: DataSnapshot): ProfileInfo {
                val json = it.getValue(String::class.java) ?: "{}"
                return Gson().fromJson(json, ProfileInfo::class.java)
            }
        }

        /**
         * Reads the dops node once; saveDops and uploadStatistics write it.
         */
        fun loadDops(): Single<DriverDopRules> =
            driverRef().child("dops").singleSnapshot().map(DopsParser)

        private object DopsParser : Function<DataSnapshot, DriverDopRules> {
            override fun apply(it: DataSnapshot): DriverDopRules {
                val json = it.getValue(String::class.java) ?: "{}"
                return Gson().fromJson(json, DriverDopRules::class.java)
            }
        }


        fun loadFares(): Single<DriverFares> =
            driverRef().child("fares").singleSnapshot().map(FaresParser)

        /**
         * Reads the status node once from the second database.
         */
        fun loadDriverStatus(): Single<DriverShift> =
            statusRef().singleSnapshot().map(ShiftStatusParser)

        /**
         * Emits a newly decoded config on every change of the config node. ConfigFlowParser
         * decodes the same way as ConfigParser.
         */
        fun watchConfig(): Flowable<QuanetroConfig> =
            driverRef().child("config").flowableSnapshot().map(ConfigFlowParser)

        private object ConfigFlowParser : Function<DataSnapshot, QuanetroConfig> {
            override fun apply(it: DataSnapshot): QuanetroConfig {
                val json = it.getValue(String::class.java) ?: "{}"
                return Gson().fromJson(json, NetConfig::class.java)
            }
        }

        fun watchDops(): Flowable<DriverDopRules> =
            driverRef().child("dops").flowableSnapshot().map(DopsFlowParser)

        private object DopsFlowParser : Function<DataSnapshot, DriverDopRules> {
            override fun apply(it: DataSnapshot): DriverDopRules {
                val json = it.getValue(String::class.java) ?: "{}"
                return Gson().fromJson(json, DriverDopRules::class.java)
            }
        }


        fun watchFares(): Flowable<DriverFares> =
            driverRef().child("fares").flowableSnapshot().map(FaresFlowParser)

        private object FaresFlowParser : Function<DataSnapshot, DriverFares> {
            override fun apply(it: DataSnapshot): DriverFares {
                val json = it.getValue(String::class.java) ?: "{}"
                return Gson().fromJson(json, DriverFares::class.java)
            }
        }


        /**
         * The listener sits on the whole shift node, so a change to either the ride or the
         * rideIncome child re-emits the full list.
         */
        fun watchShiftRides(shiftStamp: Long): Flowable<ArrayList<StatRide>> =
            shiftRef(shiftStamp).flowableSnapshot().map(ShiftRidesParser)

        /**
         * Joins the two children of a shift node: ride holds one JSON string per ride and
         * rideIncome one number per ride, both keyed r<startTime>.
         */
        private object ShiftRidesParser : Function<DataSnapshot, ArrayList<StatRide>> {
            override fun apply(it: DataSnapshot): ArrayList<StatRide> {
                val incomes = it.child("rideIncome")
                val rides = it.child("ride")

                val list = ArrayList<StatRide>()
                for (child in rides.children) {
                    // Each ride value must be a String; anything else makes the cast throw
                    // ClassCastException and ends the stream with an error.
                    val json = child.value as String
                    val ride: StatRide = Gson().fromJson(json, StatRide::class.java)
                    list.add(ride)
                }

                // Incomes are applied only after every ride is decoded. Removing the prefix from
                // key r1500 gives 1500, and the first ride whose startTime is 1500 takes that
                // income. An income with no matching ride is dropped, and a ride with no income
                // entry keeps the income decoded from its JSON.
                for (child in incomes.children) {
                    val datestamp = child.key!!.substring(1).toLong()
                    // The double becomes a BigDecimal with its exact binary expansion and is then
                    // passed through roundForMoney before it is assigned.
                    val normalized = BigDecimal((child.value as Number).toDouble()).roundForMoney()

                    for (ride in list) {
                        if (ride.startTime == datestamp) {
                            ride.income = normalized
                            break
                        }
                    }
                }

                return list
            }
        }


        /**
         * Emits the total of one shift's ride incomes on every change. An empty or absent node
         * gives BigDecimal.ZERO.
         */
        fun watchRideIncomes(shiftStamp: Long): Flowable<BigDecimal> =
            shiftRef(shiftStamp).child("rideIncome").flowableSnapshot().map(RideIncomeSumParser)

        private object RideIncomeSumParser : Function<DataSnapshot, BigDecimal> {
            override fun apply(it: DataSnapshot): BigDecimal {
                var moneySum = BigDecimal.ZERO
                for (kid in it.children) {
                    // Each value is normalized before it is added, so the total is a sum of
                    // normalized amounts. A non-numeric value throws ClassCastException.
                    val income = BigDecimal((kid.value as Number).toDouble()).normalizeMoney()
                    moneySum += income
                }
                return moneySum
            }
        }

        /**
         * Lists per-shift distances for the month from shiftDist, where endShift and
         * uploadStatistics store one number per s<stamp> key.
         */
        fun watchShiftDistribution(month: Calendar): Flowable<ArrayList<StatShift>> =
            statisticMonthRef(month).child("shiftDist").flowableSnapshot().map(ShiftListParser)

        private object ShiftListParser : Function<DataSnapshot, ArrayList<StatShift>> {
            override fun apply(it: DataSnapshot): ArrayList<StatShift> {
                val list = ArrayList<StatShift>()
                for (kid in it.children) {
                    val dist = (kid.value as Number).toLong()
                    val stamp = kid.key!!.substring(1).toLong()
                    // Income is zero because this list carries only distance and stamp. For
                    // example, key s1000 with value 42 gives dist 42 and stamp 1000.
                    val shift = StatShift(BigDecimal.ZERO,dist, stamp)
                    list.add(shift)
                }
                return list
            }
        }

        /**
         * Builds a new StatMonth for the requested month on each change of shiftIncome. It holds
         * one StatShift per s<stamp> key, with the normalized income and a distance of zero.
         */
        fun watchShiftIncome(month: Calendar): Flowable<StatMonth> =
            statisticMonthRef(month).child("shiftIncome").flowableSnapshot()
                .map {
                    val statMonth = StatMonth(month.timeInMillis)
                    for (kid in it.children) {
                        val income = BigDecimal((kid.value as Number).toDouble()).normalizeMoney()
                        val stamp = kid.key!!.substring(1).toLong()
                        val shift = StatShift(income, 0,stamp)
                        statMonth.shifts.add(shift)
                    }
                    return@map statMonth
                }


        /**
         * Replaces only the dops child, leaving the driver's other children alone. The Single
         * succeeds as soon as the update is issued; the completion of the write itself is not
         * observed.
         */
        fun saveDops(dops: DriverDopRules): Single<Boolean> =
            Single.create(
                SingleOnSubscribe<Boolean> {
                    val fuckingJson = Gson().toJson(dops)
                    val map = HashMap<String, Any?>()
                    map["dops"] = fuckingJson
                    driverRef().updateChildren(map)
                    it.onSuccess(true)
                }
            )

        /**
         * setValue overwrites the profile child with the JSON string. As with the other writes,
         * success is signalled without waiting for the server.
         */
        fun saveProfile(profile: ProfileInfo): Single<Unit> =
            Single.create(
                SingleOnSubscribe<Unit> {
                    val fuckingJson = Gson().toJson(profile)
                    driverRef().child("profile").setValue(fuckingJson)
                    it.onSuccess(Unit)
                }
            )

        /**
         * Sends the account settings and a list of shifts in a single update. The four settings
         * are read from getDriverAccount() when the Single is subscribed, not when this method is
         * called.
         */
        fun uploadStatistics(databaseShifts: ArrayList<StatShift>): Single<Boolean> {
            return Single.create(
                SingleOnSubscribe<Boolean> {
                    val map = HashMap<String, Any?>()

                    map["config"] = Gson().toJson(getDriverAccount().config)
                    map["fares"] = Gson().toJson(getDriverAccount().fares)
                    map["dops"] = Gson().toJson(getDriverAccount().dops)
                    map["profile"] = Gson().toJson(getDriverAccount().profile)
                    for (shift in databaseShifts) {
                        val shiftKey = shift.timeBegin
                        // For a shift with timeBegin 1000 and a ride with startTime 1500, the ride
                        // goes to statistic/month/<month of 1000>/shift/s1000/ride/r1500 and its
                        // income to the sibling rideIncome/r1500.
                        for (ride in shift.rides) {
                            val rideKey = ride.startTime
                            // All paths go into one multi-location updateChildren, so other driver
                            // children stay untouched. Two rides with the same startTime in one
                            // shift share a key, and the later one wins.
                            // Rides from the local store carry their income in income alone.
                            map["statistic/month/" + monthId(shiftKey.calendarOf()) + "/shift/s" + shiftKey + "/rideIncome/r" + rideKey] =
                                (ride.income ?: ride.originalIncome).toDouble()
                            // The month bucket comes from the shift stamp, not the ride stamp, so
                            // every ride of a shift lands in the shift's month even if the ride
                            // started in the next one.
                            map["statistic/month/" + monthId(shiftKey.calendarOf()) + "/shift/s" + shiftKey + "/ride/r" + rideKey] =
                                Gson().toJson(ride)
                        }

                        // The shift distance goes where watchShiftDistribution reads it; no
                        // shiftIncome entry is written here.
                        map["statistic/month/" + monthId(shiftKey.calendarOf()) + "/shiftDist/s" + shiftKey] =
                            shift.dist
                    }
                    driverRef().updateChildren(map)
                    it.onSuccess(true)
                }
            )
        }

        /**
         * Replaces only the config child, in the same way as saveDops.
         */
        fun saveConfig(netConfig: NetConfig): Single<Boolean> =
            Single.create(
                SingleOnSubscribe<Boolean> {
                    val fuckingJson = Gson().toJson(netConfig)
                    val map = HashMap<String, Any?>()
                    map["config"] = fuckingJson
                    driverRef().updateChildren(map)
                    it.onSuccess(true)
                }
            )

        /**
         * In updateChildren a null value deletes that path, so the shift's income entry, its
         * distance and its whole node with rides are removed in one update. The month is derived
         * from keyShift, so it must be the shift's start stamp, as used by shiftRef and endShift.
         */
        fun deleteShiftData(keyShift: Long): Single<Boolean> =
            Single.create(
                SingleOnSubscribe<Boolean> {
                    val map = HashMap<String, Any?>()
                    map["shiftIncome/s$keyShift"] = null
                    map["shiftDist/s$keyShift"] = null
                    map["shift/s$keyShift"] = null
                    statisticMonthRef(keyShift.calendarOf()).updateChildren(map)
                    it.onSuccess(true)
                }
            )

        /**
         * Removes the ride JSON and its income entry together, so ShiftRidesParser and
         * RideIncomeSumParser both stop seeing the ride.
         */
        fun deleteRide(keyRide: Long, keyShift: Long): Single<Boolean> =
            Single.create(
                SingleOnSubscribe<Boolean> {
                    val map = HashMap<String, Any?>()
                    map["rideIncome/r$keyRide"] = null
                    map["ride/r$keyRide"] = null
                    shiftRef(keyShift).updateChildren(map)
                    it.onSuccess(true)
                }
            )

        /**
         * Overwrites only the income number. The ride JSON keeps its own income, but
         * ShiftRidesParser lets this value win whenever the keys match.
         */
        fun updateRideIncome(newIncome: BigDecimal, keyRide: Long, keyShift: Long): Single<Boolean> =
            Single.create(
                SingleOnSubscribe<Boolean> {
                    val map = HashMap<String, Any?>()
                    // The template resolves to rideIncome/r<keyRide>, the same key form that
                    // deleteRide uses.
                    map["${"rideIncome/r"}${keyRide}"] = newIncome.toDouble()
                    shiftRef(keyShift).updateChildren(map)
                    it.onSuccess(true)
                }
            )

        /**
         * The key comes from ride.startTime, while ShiftRidesParser matches incomes against the
         * startTime inside the decoded StatRide. The two must agree for the income to be joined.
         * The stored income is statRide.originalIncome.
         */
        fun saveRideIncome(ride: Ride, statRide: StatRide, keyShift: Long): Single<Boolean> =
            Single.create(
                SingleOnSubscribe<Boolean> {
                    val keyRide = ride.startTime
                    val fuckingJson = Gson().toJson(statRide)
                    val map = HashMap<String, Any?>()
                    map["rideIncome/r$keyRide"] = statRide.originalIncome.toDouble()
                    map["ride/r$keyRide"] = fuckingJson
                    shiftRef(keyShift).updateChildren(map)
                    it.onSuccess(true)
                }
            )

        /**
         * Stores only the ride JSON. With no rideIncome entry, ShiftRidesParser keeps the income
         * from the JSON, and RideIncomeSumParser does not count this ride.
         */
        fun saveRide(statRide: StatRide, keyShift: Long): Single<Boolean> =
            Single.create(
                SingleOnSubscribe<Boolean> {
                    val fuckingJson = Gson().toJson(statRide)
                    val map = HashMap<String, Any?>()
                    map["ride/r${statRide.startTime}"] = fuckingJson
                    shiftRef(keyShift).updateChildren(map)
                    it.onSuccess(true)
                }
            )

        /**
         * Replaces only the fares child, in the same way as saveDops.
         */
        fun saveFares(fares: DriverFares): Single<Boolean> =
            Single.create(
                SingleOnSubscribe<Boolean> {
                    val fuckingJson = Gson().toJson(fares)
                    val map = HashMap<String, Any?>()
                    map["fares"] = fuckingJson
                    driverRef().updateChildren(map)
                    it.onSuccess(true)
                }
            )

        /**
         * Frequent position update. It leaves onShift and shiftTime untouched and writes dist as a
         * Float.
         */
        fun updateShiftTrack(stat: DriverShift): Single<Boolean> {
            return Single.create(
                SingleOnSubscribe<Boolean> {
                    val map = HashMap<String, Any?>()
                    map["dist"] = stat.distance
                    map["lat"] = stat.latitude
                    map["lon"] = stat.longitude
                    map["ctime"] = stat.lastFixTime
                    statusRef().updateChildren(map)
                    it.onSuccess(true)
                }
            )
        }

        /**
         * Writes every status field. Here dist is truncated to a Long, so 12.9 becomes 12, unlike
         * in updateShiftTrack.
         */
        fun updateShiftFull(stat: DriverShift): Single<Boolean> {
            return Single.create(
                SingleOnSubscribe<Boolean> {
                    val map = HashMap<String, Any?>()
                    map["onShift"] = stat.enabled
                    map["shiftTime"] = stat.startTime
                    map["dist"] = stat.distance.toLong()
                    map["lat"] = stat.latitude
                    map["lon"] = stat.longitude
                    map["ctime"] = stat.lastFixTime
                    statusRef().updateChildren(map)
                    it.onSuccess(true)
                }
            )
        }

        fun endShift(stat: DriverShift): Single<Boolean> =
            Single.create(
                SingleOnSubscribe<Boolean> {
                    val map = HashMap<String, Any?>()
                    // The month bucket and shift key both come from stat.startTime, so they match the
                    // layout used by shiftRef and deleteShiftData.
                    map["statistic/month/" + monthId(stat.startTime.calendarOf()) + "/shiftDist/s" + stat.startTime] =
                        stat.distance.toLong()
                    // The distance record and the status reset below are separate updates to two
                    // databases and are not atomic, so one can be applied without the other.
                    driverRef().updateChildren(map)

                    val map2 = HashMap<String, Any?>()
                    map2["onShift"] = false
                    // shiftTime is overwritten with the end time, so after this call it no longer
                    // holds the shift's start.
                    map2["shiftTime"] = System.currentTimeMillis()
                    statusRef().updateChildren(map2)
                    it.onSuccess(true)
                }
            )
        /**
         * Resolves drivers/<uid>/statistic/month/<monthId>. The string paths in uploadStatistics
         * and endShift spell out the same layout by hand.
         */
        private fun statisticMonthRef(timeStamp: Calendar): DatabaseReference {
            return driverRef().child("statistic").child("month")
                .child(monthId(timeStamp))
        }
        /**
         * The month bucket is derived from the shift stamp itself, so a shift is always filed
         * under the month in which it started.
         */
        private fun shiftRef(shiftStamp: Long): DatabaseReference {
            return statisticMonthRef(shiftStamp.calendarOf()).child("shift")
                .child("s" + shiftStamp)
        }
        // Month key: "m" + year + two-digit month, e.g. m202403
        private fun monthId(timeStamp: Calendar): String {
            // Calendar.MONTH counts from zero, which is why one is added before padding.
            return "m" + timeStamp.get(Calendar.YEAR) +
                    padTwoDigits(timeStamp.get(Calendar.MONTH).plus(1))
        }
        // Converts a month key back to the first day of that month in millis
        private fun monthIdToMillis(monthId: String): Long {
            // Strips the leading letter and splits the digits: integer division by 100 gives the
            // year, and the remainder gives the one-based month, which is turned back into
            // Calendar's zero-based month below.
            val yearMonth = monthId.substring(1).toInt()
            val year = yearMonth / 100
            val month = yearMonth % 100

            val c2 = Calendar.getInstance()
            // Resetting to the epoch first stops the fields not set below (hour, minute, second,
            // millisecond) from carrying the current time. They take the epoch instant's values in
            // the default time zone instead.
            c2.timeInMillis = 0L
            c2.set(Calendar.YEAR, year)
            c2.set(Calendar.DAY_OF_MONTH, 1)
            c2.set(Calendar.MONTH, month - 1)
            return c2.timeInMillis
        }

    /**
     * Each change of monthIncome yields a new list with one StatMonth per month key, holding the
     * normalized income and zero distance.
     */
    fun watchMonthIncomes(): Flowable<ArrayList<StatMonth>> =
        driverRef().child("statistic").child("monthIncome").flowableSnapshot()
            .map {
                val months = ArrayList<StatMonth>()
                for (kid in it.children) {
                    val income = BigDecimal((kid.value as Number).toDouble()).normalizeMoney()
                    val month = StatMonth(income, 0)
                    // Keys under monthIncome and monthDist are month ids in the monthId format.
                    month.date = monthIdToMillis(kid.key!!)
                    months.add(month)
                }
                return@map months
            }


    /**
     * Works like watchMonthIncomes, but each StatMonth carries the distance and zero income. A
     * non-numeric value throws ClassCastException.
     */
    fun watchMonthDistances(): Flowable<ArrayList<StatMonth>> =
        driverRef().child("statistic").child("monthDist").flowableSnapshot()
            .map {
                val months = ArrayList<StatMonth>()
                for (kid in it.children) {
                    val dist = (kid.value as Number).toLong()
                    val month = StatMonth(BigDecimal.ZERO,dist)
                    month.date = monthIdToMillis(kid.key!!)
                    months.add(month)
                }
                return@map months
            }

    // The calls the Java subscribers make: RideSingleSubscriber ends the shift (mode 0) or sends
    // its track (mode 1); StatRideSingleSubscriber and FirebaseSingleSubscriber save a ride with
    // its income and delete a ride.
    companion object {
        /**
         * Each of these four bridges subscribes to the instance method and forwards its result or
         * error to the caller's emitter.
         */
        @JvmStatic
        fun endShift(emitter: SingleEmitter<Boolean>, shift: DriverShift, db: DriverDatabase) {
            db.endShift(shift).subscribe(emitter::onSuccess, emitter::onError)
        }

        @JvmStatic
        fun updateShiftTrack(emitter: SingleEmitter<Boolean>, shift: DriverShift, db: DriverDatabase) {
            db.updateShiftTrack(shift).subscribe(emitter::onSuccess, emitter::onError)
        }

        @JvmStatic
        fun saveRideIncome(ride: Ride, statRide: StatRide, db: DriverDatabase, keyShift: Long, emitter: SingleEmitter<Boolean>) {
            db.saveRideIncome(ride, statRide, keyShift).subscribe(emitter::onSuccess, emitter::onError)
        }

        @JvmStatic
        fun deleteRide(keyRide: Long, db: DriverDatabase, keyShift: Long, emitter: SingleEmitter<Boolean>) {
            db.deleteRide(keyRide, keyShift).subscribe(emitter::onSuccess, emitter::onError)
        }

        // The network statistics (app.driver.RideRepository) call these on the class. The
        // database keeps no state of its own (every path is the signed-in driver's), so any
        // instance serves.
        private val statistics: DriverDatabase get() = DriverDatabase()

        /**
         * Each of these builds a fresh instance through statistics and returns its stream
         * unchanged.
         */
        fun deleteRide(keyRide: Long, keyShift: Long): Single<Boolean> = statistics.deleteRide(keyRide, keyShift)
        fun deleteShiftData(keyShift: Long): Single<Boolean> = statistics.deleteShiftData(keyShift)
        fun saveRide(statRide: StatRide, keyShift: Long): Single<Boolean> = statistics.saveRide(statRide, keyShift)
        fun watchShiftRides(shiftStamp: Long): Flowable<ArrayList<StatRide>> = statistics.watchShiftRides(shiftStamp)
        fun watchShiftIncome(month: Calendar): Flowable<StatMonth> = statistics.watchShiftIncome(month)
        fun watchShiftDistribution(month: Calendar): Flowable<ArrayList<StatShift>> = statistics.watchShiftDistribution(month)
        fun watchRideIncomes(shiftStamp: Long): Flowable<BigDecimal> = statistics.watchRideIncomes(shiftStamp)
        fun updateRideIncome(newIncome: BigDecimal, keyRide: Long, keyShift: Long): Single<Boolean> =
            statistics.updateRideIncome(newIncome, keyRide, keyShift)
    }
}
