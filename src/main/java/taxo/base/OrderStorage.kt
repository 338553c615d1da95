/*
 * Storage contract for an ordered list of RecordData: add, remove, swap by index, look up by code,
 * timestamp.
 */
package taxo.base

interface OrderStorage {
    fun getItems(): ArrayList<RecordData>
    fun addItem(entry: RecordData)
    fun removeItem(entry: RecordData)
    fun swapItems(from: Int, to: Int)
    fun getItem(code: Int): RecordData?
    fun getTimestamp(): Long
}
