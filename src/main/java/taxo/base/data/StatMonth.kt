/*
 * Sums income and distance over the shifts of a month. Only income and dist are saved, under short
 * JSON keys. The used flag, date and shift list are transient, so they are lost when the object is
 * serialized.
 */
package taxo.base.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

class StatMonth : Serializable {

    @SerializedName("a1")
    var income: BigDecimal = BigDecimal.ZERO

    @SerializedName("a2")
    var dist: Long = 0

    @Transient
    var used = false

    @Transient
    var date: Long = 0

    @Transient
    val shifts: ArrayList<StatShift> = ArrayList(0)

    constructor() {
    }

    constructor(income: BigDecimal, dist: Long) {
        this.income = income
        this.dist = dist
    }

    constructor(date: Long) {
        this.date = date
    }

    constructor(income: BigDecimal, dist: Long, date: Long) {
        this.income = income
        this.dist = dist
        this.date = date
    }

    /**
     * Totals are running sums, so adding the same shift twice counts it twice.
     */
    fun addShift(shift: StatShift) {
        shifts.add(shift)
        income = income.add(shift.income)
        dist += shift.dist
    }
}
