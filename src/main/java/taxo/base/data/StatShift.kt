/*
 * Totals income and distance for one shift over its rides. Only the totals are serialized; the
 * time bounds, flag and ride list are transient.
 */
package taxo.base.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

class StatShift : Serializable {
    @SerializedName("a1")
    var income: BigDecimal = BigDecimal.ZERO

    @SerializedName("a2")
    var dist: Long = 0

    @Transient
    var timeEnd: Long = 0

    @Transient
    var used = false

    @Transient
    var rides: ArrayList<StatRide> = ArrayList(0)

    @Transient
    var timeBegin: Long = 0

    /**
     * A shift is known by its start time: the key of the shifts table and the "s" key online.
     */
    val id: Long get() = timeBegin

    constructor() {
    }

    constructor(income: BigDecimal, dist: Long) {
        this.income = income
        this.dist = dist
    }

    constructor(income: BigDecimal, dist: Long, timeBegin: Long) {
        this.income = income
        this.dist = dist
        this.timeBegin = timeBegin
    }

    /**
     * Removes the first ride with this start time and subtracts its distance and its income, or
     * originalIncome when income is null; if no ride matches, nothing changes. The break stops the
     * loop right after the list is changed, so iteration never continues over a modified list.
     */
    fun removeRide(startTime: Long) {
        for (ride in rides) {
            if (ride.startTime == startTime) {
                income = income.subtract(ride.income ?: ride.originalIncome)
                dist -= ride.dist
                rides.remove(ride)
                break
            }
        }
    }
}
