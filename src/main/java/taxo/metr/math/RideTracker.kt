/*
 * Meters a ride as a time-ordered list of track points that mixes GPS fixes with tariff changes,
 * idle and pause markers and extra rules being added or removed. Every state change goes through
 * addTrackPoint, which appends the point and persists it as a keyed entry in quanetroList.
 * restoreStoredEvent reads those entries back into pendingPoints, and resumeRide merges them with
 * stored GPS points to rebuild the track. calculateRide walks the track to derive cumulative fare
 * states, billed idle time and pause time, then saves and returns a Ride. startRide or resumeRide
 * must run first, because the other methods read track.last() and the first point's tariff.
 */
package taxo.metr.math

import android.location.Location
import app.quanetro.FareState
import app.quanetro.LocationFix
import app.quanetro.Ride
import app.quanetro.QuanetroConfig
import app.quanetro.TrackPoint
import com.google.gson.Gson
import java.math.BigDecimal
import java.util.Collections
import java.util.LinkedList
import taxo.base.EventBus
import taxo.base.Fare
import taxo.base.FareClassic
import taxo.base.MeasurementRecord
import taxo.base.RecordData
import taxo.base.SubscriptionHolder
import taxo.metr.QuanetroListChanged
import taxo.metr.LocationHolder
import taxo.metr.RideQuanetroHolder
import taxo.metr.QuanetroIdHolder
import taxo.metr.driverAccount
import taxo.metr.gpsListener
import taxo.metr.accounts.QuanetroList
import taxo.metr.ui.work.FPrecalcRide

/**
 * Holds one ride's mutable state, and most mutating methods are synchronized on the instance.
 * Location fixes arrive through eventHub subscriptions, which startRide and resumeRide set up.
 */
class RideTracker(currentTarif: FareClassic, config: QuanetroConfig, quanetroList: QuanetroList) :
    AbstractQuanetro(config, quanetroList) {

    /**
     * Ride start in ms, set by startRide or by a restored start entry; calculateRide measures the
     * final open interval from it.
     */
    var startTime: Long = 0
    /**
     * True only while calculateRide runs; snapshot reads it so it can return null instead of
     * waiting on the lock.
     */
    var calculating = false
    var tarif: FareClassic = currentTarif
    /**
     * None means no active ride, and onLocation ignores fixes in that state.
     */
    var state: ERideState = ERideState.None
    /**
     * Points in strictly increasing timeMs order, because each adder moves a duplicate or earlier
     * time to the previous time plus 1 ms. The first point carries the starting tariff.
     */
    var track = LinkedList<TrackPoint>()
    /**
     * Extra rules currently in force; every calculated Ride gets a copy of this list.
     */
    var dopRules = LinkedList<RecordData>()
    /**
     * Restored events waiting for resumeRide, which sorts them, replays them and then discards
     * them.
     */
    private var pendingPoints = LinkedList<TrackPoint>()
    /**
     * Holds the location subscription; finishRide clears it so that no more fixes reach
     * onLocation.
     */
    val eventHub = SubscriptionHolder()


    /**
     * Picks about 20 evenly spaced coordinates along the finished ride from each point's
     * cumulative totalDistance. With a total of 2000 the step is 100, so points at 0, 150 and 450
     * are all taken; after 450 the next checkpoint resets to 550, which stops several following
     * points from being let in at once. Points at 0,0 are skipped, and a zero step keeps only the
     * first point. The added 1 lets a point up to 1 unit short of a checkpoint still count.
     */
    @Synchronized
    private fun buildSegments(ride: Ride): ArrayList<LocationFix> {
        val segments = arrayListOf<LocationFix>()

        val total = ride.finalState!!.totalDistance
        val step = total / 20

        var checkpoint = 0f
        for (p in track) {
            val prev = p.fare?.totalDistance ?: 0f
            val sum = 1 + prev
            if (sum >= checkpoint && p.latitude != 0.0 && p.longitude != 0.0) {
                segments.add(LocationFix(0, p.latitude, p.longitude))
                if (step == 0f) break
                checkpoint += step
                if (sum >= checkpoint) {
                    checkpoint = prev + step
                }
            }
        }
        return segments
    }

    /**
     * Not synchronized, so while another calculation is running it returns null at once rather
     * than blocking on the lock.
     */
    override fun snapshot(time: Long): Ride? {
        if(calculating) return null
        return calculateRide(time, false)
    }

    /**
     * Starts a copy from the new fare and applies copyPricingFrom once for each tariff already in
     * the track, oldest first. The result is recorded as a fare point, so it prices only later
     * segments, and earlier segments keep their cached fare states.
     */
    @Synchronized
    override fun changeFare(fare: Fare, time: Long) {
        var newFare = fare.fareClassic

        for(p in track) {
            if (p.tariff != null) {
                val copy = FareClassic()
                copy.copyFrom(newFare)
                copy.copyPricingFrom(p.tariff!!)
                newFare = copy
            }
        }

        // Going through addTrackPoint persists the change as a fare entry, so the change survives
        // a resume.
        addTrackPoint(TrackPoint(newFare, time))

        tarif = newFare
        val ride = calculateRide(time, false)
        EventBus.post(RideQuanetroHolder(ride, currentKey()))
        EventBus.post(QuanetroIdHolder(currentKey()))
    }

    /**
     * A rider request made while idle first ends the idle spell with a kind 2 point, so the pause
     * then starts from Ride. Passing false there stops the two toggles from calling each other
     * back. Ride becomes Pause with a kind 3 point and Pause becomes Ride with kind 4; in Idle
     * without a rider request, or in None, nothing changes.
     */
    @Synchronized
    override fun togglePause(time: Long, fromRider: Boolean) {
        if (fromRider && state == ERideState.Idle) toggleIdle(time, false)
        if (state == ERideState.Ride) {
            addTrackPoint(TrackPoint(3, time))
            setRideState(ERideState.Pause)
        } else if (state == ERideState.Pause) {
            addTrackPoint(TrackPoint(4, time))
            setRideState(ERideState.Ride)
        }
    }

    /**
     * Mirrors togglePause: a rider request during a pause ends that pause first, then Ride and
     * Idle swap using kind 1 and kind 2 points. Pause and None are otherwise left as they are.
     */
    @Synchronized
    override fun toggleIdle(time: Long, fromRider: Boolean) {
        if (fromRider && state == ERideState.Pause) togglePause(time, false)
        if (state == ERideState.Ride) {
            addTrackPoint(TrackPoint(1, time))
            setRideState(ERideState.Idle)
        } else if (state == ERideState.Idle) {
            addTrackPoint(TrackPoint(2, time))
            setRideState(ERideState.Ride)
        }
    }

    override val currentFare: Fare get() = Fare(tarif)

    override fun getRideState() = state

    /**
     * Unsubscribes from location updates before the final calculation, which runs with verify so
     * the per-status measurement records are filled. It then deletes this key's persisted entry
     * and posts a list change.
     */
    @Synchronized
    override fun finishRide(time: Long): Ride {
        eventHub.clear()
        val ride = calculateRide(time, true)
        ride.fixes = buildSegments(ride)
        state = ERideState.None

        quanetroList.removeEntry(currentKey())
        EventBus.post(QuanetroListChanged())
        return ride
    }

    /**
     * Drops the last active rule with the same code, if there is one. It then records a point
     * carrying RecordData(rule), which is persisted by code alone. The point is recorded even when
     * no rule matched.
     */
    @Synchronized
    override fun updateDopRule(rule: RecordData, time: Long) {
        var target: RecordData? = null
        dopRules.forEach {
            if (it.code == rule.code) target = it
        }
        target?.also {
            dopRules.remove(it)
        }
        addTrackPoint(TrackPoint(time).apply { secondaryAdjustment = RecordData(rule) })
        EventBus.post(RideQuanetroHolder(calculateRide(time, false), currentKey()))
    }

    /**
     * Rules of any other type can be added again with the same code. The wrapped rule is kept as
     * active and recorded on a point that is persisted as JSON under userule.
     */
    @Synchronized
    override fun addDopRule(rule: RecordData, time: Long) {
        // Type 1 rules may be active only once per code.
        if (rule.type == 1) {
            for(r in dopRules) {
                if (r.code == rule.code) return
            }
        }

        val finalRule = RecordData(rule)

        dopRules.add(finalRule)
        addTrackPoint(TrackPoint(time).apply { primaryAdjustment = finalRule })
        EventBus.post(RideQuanetroHolder(calculateRide(time, false), currentKey()))
    }

    /**
     * Appends a state point and persists each part of it under its own key at the point's time.
     * spoint holds the kind, fare and userule hold JSON, and unuserule holds only the rule code;
     * restoreStoredEvent reads these same keys back. track.last() throws on an empty track, so a
     * ride must already have been started, resumed or precalculated.
     */
    @Synchronized
    fun addTrackPoint(point: TrackPoint) {
        val prev = track.last()
        // Keeps times strictly increasing. For example, a point at 5000 arriving after one at 5000
        // becomes 5001, so segment time differences stay positive.
        if (point.timeMs <= prev.timeMs) point.timeMs = prev.timeMs + 1

        track.add(point)

        if (point.kind != 0) quanetroList.saveEntry(
            currentKey(),
            "spoint",
            point.timeMs,
            "" + point.kind
        )
        if (point.tariff != null) {
            quanetroList.saveEntry(
                currentKey(),
                "fare",
                point.timeMs,
                Gson().toJson(point.tariff)
            )
        }
        if (point.primaryAdjustment != null) {
            quanetroList.saveEntry(
                currentKey(),
                "userule",
                point.timeMs,
                Gson().toJson(point.primaryAdjustment)
            )
        }
        point.secondaryAdjustment?.also {
            quanetroList.saveEntry(
                currentKey(),
                "unuserule",
                point.timeMs,
                "" + it.code
            )
        }
    }

    /**
     * Recomputes the whole ride from the track. Each segment is priced with the tariff from the
     * latest earlier tariff point and the rule in force (0 ride, 1 idle, 2 pause). Fare states are
     * cached on points and built only when null, which is why fillTrackGaps clears them on points
     * it moves.
     */
    @Synchronized
    fun calculateRide(time: Long, verify: Boolean): Ride {
        calculating = true

        // Keyed by tariff status and filled only when verify is true.
        val measurements = hashMapOf<Int?, MeasurementRecord>()

        try {

            var lastFare = FareState()

            // The two start fields hold when the open idle spell or pause began.
            // expectedRideDuration sums idle time and expectedPauseDuration sums pause time.
            var currentRuleStart = 0L
            var currentPauseStart = 0L
            var expectedPauseDuration = 0L
            var expectedRideDuration = 0L
            var rule = 0

            // Money for billed idle time, reported as the ride's timeCost.
            var waitCost = 0f

            var previousMeasurement: TrackPoint? = null

            // Tariff in force, taken from the latest point seen so far that has a tariff.
            var measurementFare: FareClassic? = null

            val ride = Ride(startTime, time, config)

            for (measurement in track) {
                // The first point starts from a zero state. It must carry a tariff for the second
                // point's measurementFare!!, and startRide, resumeRide and precalcRoute each add
                // such a point first.
                if (previousMeasurement == null) {
                    if (measurement.fare == null) measurement.fare = FareState()
                } else {
                    val ttime = measurement.timeDiffMs(previousMeasurement)
                    val tdistance = measurement.distanceTo(previousMeasurement, config)

                    // Built from the previous cumulative state plus this segment's time and
                    // distance, under the tariff and rule in force before this point.
                    if (measurement.fare == null) {
                        measurement.fare = FareState(lastFare, ttime, tdistance, measurementFare!!,
                            rule, measurement)
                    }

                    // Per-status sums: time goes into timestamp, distance into minimum, the
                    // distance cost delta into average and the time cost delta into maximum.
                    if (verify) {
                        val key = measurementFare!!.status
                        var record = measurements[key]
                        if (record == null) {
                            record = MeasurementRecord(measurementFare!!.code ?: "")
                            measurements[key] = record
                        }
                        record.timestamp += ttime
                        record.minimum += tdistance
                        record.average += measurement.fare!!.distanceCost - previousMeasurement.fare!!.distanceCost
                        record.maximum += measurement.fare!!.timeCost - previousMeasurement.fare!!.timeCost
                    }
                }

                // kinds 1/2 start and end idle waiting, 3/4 start and end a pause
                if (measurement.kind == 1) {
                    currentRuleStart = measurement.timeMs
                    rule = 1
                } else if (measurement.kind == 2) {
                    val duration = measurement.timeMs - currentRuleStart
                    // The first freeIdleMinutes minutes of idle over the whole ride are free. With
                    // freeIdleMinutes 5 (300000 ms), 240000 ms already idle and a 120000 ms idle spell,
                    // 60000 ms is billed, which is 1 minute times waitRate.
                    val delay =
                        if (expectedRideDuration >= measurementFare!!.freeIdleMinutes * 60 * 1000) {
                            duration
                        } else {
                            if (expectedRideDuration + duration > measurementFare!!.freeIdleMinutes * 60 * 1000) {
                                expectedRideDuration + duration - measurementFare!!.freeIdleMinutes * 60 * 1000
                            } else {
                                0L
                            }
                        }

                    // Converts ms to minutes and multiplies by the per-minute waitRate.
                    waitCost += delay / (60 * 1000f) * measurementFare!!.waitRate

                    expectedRideDuration += (duration).toInt()
                    rule = 0
                } else if (measurement.kind == 3) {
                    currentPauseStart = measurement.timeMs
                    rule = 2
                } else if (measurement.kind == 4) {
                    // Pause time is only totalled, and no wait cost is billed for it here.
                    expectedPauseDuration += (measurement.timeMs - currentPauseStart).toInt()
                    rule = 0
                }
                lastFare = measurement.fare!!
                // This point's tariff applies from the next segment on, because it is taken only
                // after this segment has been priced.
                measurement.tariff?.also {
                    measurementFare = measurement.tariff
                }
                previousMeasurement = measurement
            }

            // Time from the last point up to the requested time, with elapsedMs taken from the
            // last cumulative state. For example, start 0, a last state at 60000 ms and time 90000
            // give 30000 ms.
            val duration = time - startTime - lastFare.elapsedMs

            measurementFare?.also {
                // Extends the last state to the requested time with no extra distance, under
                // whichever rule is still open.
                lastFare = FareState(lastFare, duration, 0f, it, rule, null)
            }
            // Only time and time cost are added for this tail, since it covers no distance.
            if (verify) {
                val key = measurementFare!!.status
                var record = measurements[key]
                if (record == null) {
                    record = MeasurementRecord(measurementFare!!.code ?: "")
                    measurements[key] = record
                }
                record.timestamp += duration
                record.maximum +=
                    lastFare.timeCost - previousMeasurement!!.fare!!.timeCost
            }
            // An idle spell still open at the requested time is billed up to that time with the
            // same free allowance, and an open pause is added to the pause total.
            measurementFare?.also { mf ->
                when (rule) {
                    1 -> {
                        val regularDuration = time - currentRuleStart
                        val delta =
                            if (expectedRideDuration >= mf.freeIdleMinutes * 60 * 1000) {
                                regularDuration
                            } else {
                                if (expectedRideDuration + regularDuration > mf.freeIdleMinutes * 60 * 1000) {
                                    expectedRideDuration + regularDuration - mf.freeIdleMinutes * 60 * 1000
                                } else {
                                    0L
                                }
                            }

                        waitCost += delta / (60 * 1000f) * mf.waitRate

                        expectedRideDuration += (regularDuration).toInt()
                    }
                    2 -> expectedPauseDuration += (time - currentPauseStart).toInt()
                    else -> {
                    }
                }
            } ?: RuntimeException("Tarif == null")

            ride.finalState = lastFare
            ride.timeCost = waitCost

            // Both totals are sums of milliseconds converted with toInt.
            ride.chargedMs = expectedRideDuration
            ride.pauseMs = expectedPauseDuration
            ride.dopRules = ArrayList(dopRules)

            ride.tariff = measurementFare
            ride.measurements = measurements
            ride.computeTotals()
            ride.computeSegments()

            // Every calculation, including live snapshots and route estimates, is saved through
            // saveRide.
            saveRide(ride)

            return ride
        } finally {
            // Reset in finally, even when a calculation throws, so that snapshot does not keep
            // returning null.
            calculating = false
        }
    }

    /**
     * Not synchronized itself; the shown code calls it only from the synchronized toggles, and
     * each change posts this ride's key.
     */
    fun setRideState(s: ERideState) {
        state = s
        EventBus.post(QuanetroIdHolder(currentKey()))
    }

    /**
     * Rebuilds a ride after restoreStoredEvent has queued the persisted events and set startTime.
     * Stored GPS points for the ride's span are added, and the merged list is sorted by time.
     * Collections.sort is stable, so at equal times restored events stay ahead of GPS points.
     * Event points are replayed without speed checks.
     */
    @Synchronized
    fun resumeRide(time: Long) {
        track.clear()
        // The start point takes whatever tarif holds now, because startRide persists only the
        // start time and not the first tariff.
        track.add(TrackPoint(tarif, startTime))
        dopRules.clear()
        gpsListener
        run {
            val p = GpsListener.pointsBetween(startTime, time)
            for (e in p) pendingPoints.add(e.toRidePoint())
            Collections.sort(pendingPoints) { a, b -> a.timeMs.compareTo(b.timeMs) }
        }
        var dataKind = 0
        PEND@for (p in pendingPoints) {
            val prev = track.last()
            // After sorting only equal times can occur, and a 1 ms bump keeps them strictly
            // increasing, past the point before even when that one was bumped.
            if (p.timeMs <= prev.timeMs) p.timeMs = prev.timeMs + 1
            if (p.hasData()) {
                if (p.tariff != null) tarif = p.tariff!!
                track.add(p)
                // Remembers the last marker kind, which sets the final state.
                if (p.kind != 0) dataKind = p.kind

                p.primaryAdjustment?.also {
                    dopRules.add(it)
                }
                // A restored unuserule carries only the code, so it is swapped for a copy of the
                // last active rule with that code, and that rule is removed.
                p.secondaryAdjustment?.also {
                    var realEvent: RecordData? = null
                    for (r in dopRules) {
                        if (r.code == it.code) {
                            realEvent = r
                        }
                    }
                    if (realEvent != null) {
                        p.secondaryAdjustment = RecordData(realEvent)
                        dopRules.remove(realEvent)
                    }
                }

            } else {
                // GPS points get the same filtering as in onLocation: over-speed fixes are
                // dropped, event points get coordinates, and earlier points are trimmed while
                // isOffRoute holds.
                if (prev.isOverSpeed(p, driverAccount.config)) {
                    continue@PEND
                }
                track.add(p)
                fillTrackGaps()
                while (track.size > 2) {
                    if (p.isOffRoute(track[track.size - 1 - 2], track[track.size - 1 - 1]))
                        track.removeAt(track.size - 1 - 1)
                    else break
                }
            }
        }

        // Kind 3 opened a pause and kind 1 an idle spell; a closing kind 2 or 4, or no marker at
        // all, means riding.
        state = if (dataKind == 3) ERideState.Pause
        else if (dataKind == 1) ERideState.Idle
        else ERideState.Ride

        // With autoIdle at 1, onLocation switches idle by speed, and the state is toggled once
        // here as in startRide.
        if (config.autoIdle == 1) toggleIdle(time, false)

        eventHub.subscribe(LocationHolder::class) {
            this@RideTracker.onLocation(it.location)
        }

        pendingPoints = LinkedList()
    }

    /**
     * Gives coordinates to the points at 0,0 just before the newest point, interpolating linearly
     * in time from the last point that has coordinates. For example, a fix at t=1000 with latitude
     * 10, a marker at t=2000 and a new fix at t=3000 with latitude 12 give the marker latitude 11.
     * If no earlier point has coordinates, dx and dy are 0, so the gap points take the new fix's
     * position; the start point gets its position this way on the first fix.
     */
    fun fillTrackGaps() {
        synchronized(this) {
            if (track.size >= 2) {
                var i = track.size - 2
                while (i >= 0) {
                    val m = track[i]
                    // Walks back over points at exactly 0,0, so i ends at the last placed point or
                    // at -1.
                    if (m.longitude == 0.0 && m.latitude == 0.0) i--
                    else break
                }
                if (i != track.size - 2) {
                    val m1 = track.last()

                    var oldX = m1.latitude
                    var oldY = m1.longitude
                    var oldTime: Long = 0
                    if (i >= 0) {
                        val m2 = track[i]
                        oldX = m2.latitude
                        oldY = m2.longitude
                        oldTime = m2.timeMs
                    }

                    // interpolate the points without coordinates linearly in time
                    for (k in (i + 1)..track.size - 2) {
                        val m = track[k]
                        val dx = (m1.latitude - oldX) / (m1.timeMs - oldTime)
                        m.latitude = oldX + dx * (m.timeMs - oldTime)
                        val dy = (m1.longitude - oldY) / (m1.timeMs - oldTime)
                        m.longitude = oldY + dy * (m.timeMs - oldTime)
                        // Cleared so that calculateRide rebuilds this point's fare state from the
                        // new position.
                        m.fare = null
                    }
                }
            }
        }
    }

    /**
     * Turns one persisted entry back into a pending point. The keys match those written by
     * addTrackPoint and startRide, and unknown actions are ignored. unuserule keeps only the code,
     * with the other fields empty until resumeRide matches the real rule. A non-numeric value for
     * unuserule or spoint makes toInt throw NumberFormatException.
     */
    fun restoreStoredEvent(time: Long, action: String, value: String) {
        when(action) {
            "fare" -> {
                pendingPoints.add(TrackPoint(Gson().fromJson(value, FareClassic::class.java), time))
            }
            "userule" -> pendingPoints.add(TrackPoint(time).apply { primaryAdjustment = Gson().fromJson(value, RecordData::class.java) })
            "unuserule" -> pendingPoints.add(TrackPoint(time).apply { secondaryAdjustment = RecordData(value.toInt(), "", 0, 0f) })
            "spoint" -> pendingPoints.add(TrackPoint(value.toInt(), time))
            "start" -> {
                startTime = time
            }
        }
    }

    /**
     * Adds a live fix. Nothing is added with no active ride, and a fix that isOverSpeed flags
     * against the previous point is dropped. With autoIdle 1, speed in m/s times 3.6 gives km/h:
     * above 2 km/h while idle ends the idle spell, and 2 km/h or less while riding starts one. A
     * pause is never changed this way.
     */
    @Synchronized
    fun onLocation(loc: Location) {
        if (state == ERideState.None) return
        val point = TrackPoint(loc)
        val prev = track.last()
        if (point.timeMs <= prev.timeMs) point.timeMs = prev.timeMs + 1
        if (prev.isOverSpeed(point, config)) return
        track.add(point)
        fillTrackGaps()
        // Each pass removes the point just before the new one, so a run of off-route points can be
        // trimmed back until only two points remain.
        while (track.size > 2) {
            if (point.isOffRoute(track[track.size - 1 - 2], track[track.size - 1 - 1]))
                track.removeAt(track.size - 1 - 1)
            else break
        }
        if (config.autoIdle == 1 &&
            loc.hasSpeed() &&
            ((loc.speed * 3.6f > 2 && state == ERideState.Idle) || (loc.speed * 3.6f <= 2 && state == ERideState.Ride))
        ) toggleIdle(loc.time, false)
    }

    /**
     * Estimates a route's cost by replacing the track with a simulated drive that starts at time 0
     * and pricing it like a ride. Each leg between addresses is cut into 100 equal coordinate
     * steps. A one-address route adds only that address, and an empty route leaves just the tariff
     * point.
     */
    fun precalcRoute(way: ArrayList<FPrecalcRide.AddressInfo>): BigDecimal {
        val st = tarif
        var time = 0L

        track.clear()
        // The first route point shares time 0 with this tariff point, since no time is added
        // before the first step.
        track.add(TrackPoint(st, time))
        for (i in 0 until way.size - 1) {
            val p1 = way[i]
            val p2 = way[i + 1]

            val eps = 100
            val dx = (p2.lat - p1.lat) / eps
            val dy = (p2.lng - p1.lng) / eps

            val tp = TrackPoint(0L, p1.lat, p1.lng)
            val tp2 = TrackPoint(0L, p2.lat, p2.lng)

            // travel time per step in seconds at a fixed 30 km/h
            val dtime = tp.distanceTo(tp2, config) / 8.333333333333334 / eps

            for (j in 0 until eps) {
                track.add(TrackPoint(time, p1.lat + dx * j, p1.lng + dy * j))
                // For example, a 1000 m leg takes 120 s, so each of its 100 steps adds 1200 ms.
                time += (1000 * dtime).toLong()
            }
        }
        // Each leg above stops one step short of its end, so the route's last point closes it.
        way.lastOrNull()?.let { track.add(TrackPoint(time, it.lat, it.lng)) }
        val ride = calculateRide(time, false)
        ride.computeTotals()
        ride.computeSegments()
        return ride.totalCost
    }

    /**
     * The first point holds the tariff at the start time, and only the start time is persisted.
     * With autoIdle 1, the ride begins idle through a kind 1 point until onLocation sees motion.
     */
    @Synchronized
    fun startRide(fare: Fare, time: Long) {
        tarif = fare.fareClassic
        startTime = time
        state = ERideState.Ride
        track.clear()
        track.add(TrackPoint(tarif, startTime))
        dopRules.clear()
        quanetroList.saveEntry(currentKey(), "start", startTime, "")
        if (config.autoIdle == 1) toggleIdle(time, false)

        eventHub.subscribe(LocationHolder::class) {
            this@RideTracker.onLocation(it.location)
        }
    }
}
