package taxo.metr.accounts

import taxo.base.Fare
import taxo.metr.math.AbstractQuanetro
import taxo.metr.math.RideTracker

/**
 * Entries are addressed by string keys.
 */
interface AccountStore {

    fun listEntries(): ArrayList<String>

    fun size(): Int

    fun saveEntry(a: String, n: String, time: Long, d: String)

    fun findEntry(a: String): AbstractQuanetro?

    fun currentKey(): String

    fun resolveEntry(a: String, n: Fare): RideTracker?

    fun removeEntry(a: String)

    fun clearAll()

    // The names callers use for the members above.
    fun find(a: String): AbstractQuanetro? = findEntry(a)
    fun calculator(a: String, n: Fare): RideTracker? = resolveEntry(a, n)
    fun currentTaxiId(): String = currentKey()
    fun refresh() = clearAll()
    val count: Int get() = size()
    val keys: List<String> get() = listEntries()
}
