/*
 * The same shape for Fare entries: add, remove, swap positions, look up by status, timestamp.
 */
package taxo.base

interface RouteStorage {
    fun getEntries(): ArrayList<Fare>
    fun addEntry(entry: Fare)
    fun removeEntry(entry: Fare)
    fun swapEntries(from: Int, to: Int)
    fun getEntry(status: Int): Fare?
    fun getTimestamp(): Long
}
