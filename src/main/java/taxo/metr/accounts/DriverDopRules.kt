/*
 * Keeps the driver's dop entries (RecordData), each identified by its code, behind the
 * OrderStorage interface. addItem, removeItem and swapItems edit the list in place and then call
 * pause on the driver account; LocalAccount's pause saves the list and calls touch, which moves
 * the stamp that getTimestamp returns. legacyDops holds entries read from the old key until
 * LocalAccount moves them over and calls clearLegacyDops.
 */
package taxo.metr.accounts

import com.google.gson.annotations.SerializedName

import taxo.base.BaseSingletone
import taxo.base.OrderStorage
import taxo.base.RecordData
import taxo.metr.getDriverAccount

class DriverDopRules @JvmOverloads constructor(@SerializedName("a2") private var dops: ArrayList<RecordData> = ArrayList()) : OrderStorage {

    // Entries stored in the old format; moved into dops when the account loads them
    @SerializedName("a1")
    private var legacyDops: ArrayList<LegacyDop>? = null

    @Transient
    private var lastUpdated: Long = 0

    init {
        lastUpdated = System.currentTimeMillis()
    }

    class DopRulesFactory private constructor() {

        companion object {
            fun create(): DriverDopRules {
                val dop = DriverDopRules()
                // The default codes are 1 to 4, so the next entry added with code -1 gets 5.
                dop.getDops().add(RecordData(1, BaseSingletone.strings().childSeat(), 14, 50f))
                dop.getDops().add(RecordData(2, BaseSingletone.strings().luggage(), 24, 30f))
                dop.getDops().add(RecordData(3, BaseSingletone.strings().pet(), 40, 50f))
                dop.getDops().add(RecordData(4, BaseSingletone.strings().other(), 28, 100f))
                return dop
            }
        }
    }

    override fun getTimestamp(): Long {
        return lastUpdated
    }

    override fun addItem(dop: RecordData) {
        // An entry whose code is already stored overwrites that entry through copyFrom, so the
        // list does not grow.
        val f = getDops().firstOrNull { it.getCode() == dop.getCode() }
        if (f != null) {
            f.copyFrom(dop)
        } else {
            // Code -1 asks for a new code: the largest stored code plus one, or 1 when the list is
            // empty or every code is below 1; codes 1, 2 and 4 give 5.
            if (dop.getCode() == -1) {
                var r = 0
                for (p in getDops()) {
                    if (p.getCode() > r) {
                        r = p.getCode()
                    }
                }
                dop.setCode(r + 1)
            }
            getDops().add(dop)
        }
        getDriverAccount().pause()
    }

    override fun getItem(code: Int): RecordData? {
        return getDops().firstOrNull { it.getCode() == code }
    }

    /**
     * Returns a copy, so callers can change it without altering the stored list; the entries
     * themselves are shared.
     */
    @Synchronized
    override fun getItems(): ArrayList<RecordData> {
        val list = ArrayList<RecordData>(getDops().size)
        list.addAll(getDops())
        return list
    }

    override fun removeItem(dop: RecordData) {
        val f = getDops().firstOrNull { it.getCode() == dop.getCode() }
        if (f != null) {
            getDops().remove(f)
        }
        getDriverAccount().pause()
    }

    override fun swapItems(from: Int, to: Int) {
        if (from == to) {
            return
        }
        // Moves rather than swaps: the insert index counts the list after removal, so [A, B, C]
        // with from 0 and to 2 becomes [B, C, A].
        getDops().add(to, getDops().removeAt(from))
        getDriverAccount().pause()
    }

    @Synchronized
    fun dopCount(): Int {
        return getDops().size
    }

    fun touch() {
        lastUpdated = System.currentTimeMillis()
    }

    fun getDops(): ArrayList<RecordData> {
        return dops
    }

    fun getLegacyDops(): ArrayList<LegacyDop>? {
        return legacyDops
    }

    @Synchronized
    fun setDops(dops: ArrayList<RecordData>) {
        this.dops = dops
        // A new list is a change the screens holding this storage redraw on (they compare stamps).
        touch()
    }

    fun clearLegacyDops() {
        legacyDops = null
    }
}

// The accessor forms this file calls on a dop.
private fun RecordData.getCode(): Int = code
private fun RecordData.setCode(value: Int) {
    code = value
}
