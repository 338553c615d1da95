/*
 * The base class for meter implementations. Subclasses compute the Ride snapshot and apply fare,
 * pause, idle and extra changes at given times. This class holds the id, the config, the owning
 * list and the last ride saved.
 */
package taxo.metr.math

import app.quanetro.QuanetroConfig
import app.quanetro.Ride
import taxo.base.Fare
import taxo.base.RecordData
import taxo.metr.accounts.QuanetroList

/**
 * A running meter, kept in quanetroList under quanetroId. Every state change takes an explicit
 * time instead of reading the clock.
 */
abstract class AbstractQuanetro(val config: QuanetroConfig, val quanetroList: QuanetroList) {

    /**
     * Must be assigned before currentKey is called, or the lateinit access throws.
     */
    lateinit var quanetroId: String

    /**
     * The latest ride worked out, read by the screens. It is only kept here, never stored.
     */
    var ride: Ride? = null
        private set

    /**
     * The only writer of ride, because its setter is private; updateRide does not store its
     * result, so callers save it here themselves.
     */
    fun saveRide(r: Ride) {
        ride = r
    }

    /**
     * Works the ride out again at time; null while another calculation is running.
     */
    fun updateRide(time: Long): Ride? = snapshot(time)

    /**
     * The key this meter's stored events are saved under.
     */
    fun currentKey(): String = quanetroId

    abstract fun snapshot(time: Long): Ride?

    abstract fun changeFare(fare: Fare, time: Long)

    abstract fun togglePause(time: Long, fromRider: Boolean)

    abstract fun toggleIdle(time: Long, fromRider: Boolean)

    abstract val currentFare: Fare

    abstract fun getRideState(): ERideState

    abstract fun finishRide(time: Long): Ride

    abstract fun updateDopRule(rule: RecordData, time: Long)

    abstract fun addDopRule(rule: RecordData, time: Long)
}
