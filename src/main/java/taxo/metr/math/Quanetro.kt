/*
 * Abstract ride meter contract: subclasses start, pause, resume and finish rides, change fares,
 * and add or remove records, each stamped with a caller-supplied time. rideInfo and label are
 * mutable state that callers read and set directly.
 */
package taxo.metr.math

import app.quanetro.Ride
import app.quanetro.QuanetroConfig
import taxo.base.Fare
import taxo.base.RecordData
import taxo.metr.accounts.QuanetroList

abstract class Quanetro(val settings: QuanetroConfig?, val quanetroList: QuanetroList) {

    var rideInfo: Ride? = null

    /**
     * Empty until a caller assigns it.
     */
    var label: String = ""

    /**
     * startRide and finishRide return a nullable Ride, so callers must handle null.
     */
    abstract fun startRide(time: Long): Ride?

    abstract fun changeFare(fare: Fare, time: Long)

    abstract fun pauseRide(time: Long, manual: Boolean)

    abstract fun resumeRide(time: Long, manual: Boolean)

    abstract fun currentFare(): Fare?

    abstract fun rideState(): ERideState

    abstract fun finishRide(time: Long): Ride?

    abstract fun addRecord(record: RecordData, time: Long)

    abstract fun removeRecord(record: RecordData, time: Long)
}
