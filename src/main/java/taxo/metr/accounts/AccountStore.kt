package taxo.metr.accounts

import taxo.base.Fare
import taxo.metr.math.AbstractQuanetro
import taxo.metr.math.RideTracker

/**
 * Entries are addressed by string keys.
 */
interface AccountStore {

    fun listEntries(): ArrayList<*>

    fun size(): Int

    fun saveEntry(a: String, n: String, time: Long, d: String)

    fun findEntry(a: String): AbstractQuanetro

    fun currentKey(): String

    fun resolveEntry(a: String, n: Fare): RideTracker

    fun removeEntry(a: String)

    fun clearAll()
}
