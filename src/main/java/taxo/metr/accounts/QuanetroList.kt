/*
 * The storage contract for running meters, keyed by string ids. It logs timestamped actions per
 * meter, builds a RideTracker for a fare, and can be reloaded with refresh.
 */
package taxo.metr.accounts

import taxo.base.Fare
import taxo.metr.math.AbstractQuanetro
import taxo.metr.math.RideTracker

/**
 * Entries are addressed by string keys.
 */
interface QuanetroList {

    fun listEntries(): ArrayList<String>

    fun size(): Int

    fun saveEntry(quanetroId: String, action: String, timeStamp: Long, value: String)

    /**
     * Returns null when no meter has that id; TickCounter relies on this to detect a finished
     * ride.
     */
    fun find(taxiId: String): AbstractQuanetro?

    fun newTaxiId(): String

    fun calculator(taxiId: String, fare: Fare): RideTracker?

    fun removeEntry(taxiId: String)

    fun refresh()
}
