/*
 * Holds the driver's fares, each identified by its status number, behind the RouteStorage
 * interface. addEntry, removeEntry and swapEntries change the list in place under the object's
 * lock and then call resume on the driver account. LocalAccount's resume writes the list to
 * preferences and calls touch, which moves the stamp that getTimestamp returns. getEntries hands
 * out a copy, while getFares hands out the live list. FaresFactory builds the three default fares.
 */
package taxo.metr.accounts

import com.google.gson.annotations.SerializedName

import taxo.base.BaseSingletone
import taxo.base.Fare
import taxo.base.FareClassic
import taxo.base.RouteStorage
import taxo.metr.getDriverAccount

class DriverFares @JvmOverloads constructor(@SerializedName("a1") private var fares: ArrayList<Fare> = ArrayList()) : RouteStorage {

    /**
     * Transient keeps the stamp out of the saved JSON; the init block sets it at construction.
     */
    @Transient
    private var lastUpdated: Long

    init {
        lastUpdated = System.currentTimeMillis()
    }

    override fun getTimestamp(): Long {
        return lastUpdated
    }

    /**
     * The copy is taken under the lock, so a caller iterating it is not disturbed by later edits.
     */
    @Synchronized
    override fun getEntries(): ArrayList<Fare> {
        val list = ArrayList<Fare>(fares.size)
        list.addAll(fares)
        return list
    }

    @Synchronized
    override fun removeEntry(fare: Fare) {
        // Drops the stored fare whose status matches fare.
        val d = fares.firstOrNull { it.getStatus() == fare.getStatus() }
        if (d != null) {
            fares.remove(d)
        }
        // resume runs even when no fare matched, so the list is saved and stamped anyway.
        getDriverAccount().resume()
    }

    @Synchronized
    override fun addEntry(fare: Fare) {
        // A fare whose status is already stored overwrites that fare through copyFrom instead of
        // being added a second time.
        val c = fares.firstOrNull { it.getStatus() == fare.getStatus() }
        if (c != null) {
            c.copyFrom(fare)
        } else {
            // Status -1 asks for a new status: the highest stored status plus one, and at least 1.
            // With the default statuses 3, 1 and 2, the next one is 4.
            if (fare.getStatus() == -1) {
                var r = 0
                for (f in fares) {
                    if (f.getStatus() > r) {
                        r = f.getStatus()
                    }
                }
                fare.setStatus(r + 1)
            }
            fares.add(fare)
        }
        getDriverAccount().resume()
    }

    @Synchronized
    override fun swapEntries(from: Int, to: Int) {
        if (from == to) {
            return
        }
        // This moves rather than swaps: the fare at from is removed and reinserted at to. Both must
        // be valid indices.
        fares.add(to, fares.removeAt(from))
        getDriverAccount().resume()
    }

    @Synchronized
    override fun getEntry(status: Int): Fare? {
        return fares.firstOrNull { it.getStatus() == status }
    }

    fun touch() {
        lastUpdated = System.currentTimeMillis()
    }

    @Synchronized
    fun faresCount(): Int {
        return fares.size
    }

    /**
     * Unlike getEntries, this returns the stored list itself, so changes made through it skip
     * resume and touch.
     */
    @Synchronized
    fun getFares(): ArrayList<Fare> = fares

    @Synchronized
    fun setFares(fares: ArrayList<Fare>) {
        this.fares = fares
        // A new list is a change the screens holding this storage redraw on (they compare stamps).
        touch()
    }

    object FaresFactory {
        fun create(): DriverFares {
            val account = DriverFares()
            // This direct assignment skips touch; init has already stamped the new object.
            account.fares = ArrayList(3)

            val defaultFare = FareClassic()
            with(defaultFare) {
                // The templates carry statuses 3, 1 and 2 and are added in that order, so list
                // position does not follow status.
                setStatus(3)
                setCode(BaseSingletone.strings().byTime())
                setIcon(4)
                setInitialMode(1)
                setIncludedDistance(-1f)
                setIncludedTime(60)
                setDistancePrice(0f)
                setMinutePrice(10f)
                setWaitRate(10f)
                setCostMethod(1)
                setMinimalSpeed(-1)
                setInitialCharge(100f)
                setFreeIdleMinutes(2)
            }

            val nFixed = FareClassic()
            with(nFixed) {
                setStatus(1)
                setCode(BaseSingletone.strings().byDistance())
                setIcon(21)
                setInitialMode(1)
                setIncludedDistance(2000f)
                setIncludedTime(-1)
                setDistancePrice(10f)
                setMinutePrice(0f)
                setWaitRate(10f)
                setCostMethod(1)
                setMinimalSpeed(-1)
                setInitialCharge(100f)
                setFreeIdleMinutes(2)
            }

            val nNight = FareClassic()
            with(nNight) {
                setStatus(2)
                setCode(BaseSingletone.strings().nightFareName())
                setIcon(20)
                setInitialMode(0)
                setIncludedDistance(2000f)
                setIncludedTime(300)
                setDistancePrice(10f)
                setMinutePrice(5f)
                setWaitRate(10f)
                setCostMethod(0)
                setMinimalSpeed(20)
                setInitialCharge(100f)
                setFreeIdleMinutes(2)
            }

            // Each template is wrapped in a Fare before it goes into the list; the FareClassic
            // objects themselves are not stored.
            account.fares.add(Fare(defaultFare))
            account.fares.add(Fare(nFixed))
            account.fares.add(Fare(nNight))

            return account
        }
    }
}

// The accessor forms this file calls on a fare and its FareClassic.
private fun Fare.getStatus(): Int = status
/**
 * Used by addEntry to give a new fare its computed status.
 */
private fun Fare.setStatus(value: Int) {
    status = value
}
/**
 * Used inside the factory's with blocks, where the receiver is a FareClassic rather than a Fare.
 */
private fun FareClassic.setStatus(value: Int) {
    status = value
}
private fun FareClassic.setCode(value: String) {
    code = value
}
private fun FareClassic.setIcon(value: Int) {
    icon = value
}
private fun FareClassic.setInitialMode(value: Int) {
    initialMode = value
}
private fun FareClassic.setIncludedDistance(value: Float) {
    includedDistance = value
}
private fun FareClassic.setIncludedTime(value: Int) {
    includedTime = value
}
private fun FareClassic.setDistancePrice(value: Float) {
    distancePrice = value
}
private fun FareClassic.setMinutePrice(value: Float) {
    minutePrice = value
}
private fun FareClassic.setWaitRate(value: Float) {
    waitRate = value
}
private fun FareClassic.setCostMethod(value: Int) {
    costMethod = value
}
private fun FareClassic.setMinimalSpeed(value: Int) {
    minimalSpeed = value
}
private fun FareClassic.setInitialCharge(value: Float) {
    initialCharge = value
}
private fun FareClassic.setFreeIdleMinutes(value: Int) {
    freeIdleMinutes = value
}
