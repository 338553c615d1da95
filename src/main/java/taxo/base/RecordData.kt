/*
 * A Gson-stored record of a code, label, cost, multipliers and type; the copy constructor and
 * copyFrom take these fields from another instance.
 */
package taxo.base

import com.google.gson.annotations.SerializedName

class RecordData(
    @SerializedName("a1001") var code: Int = -1,
    @SerializedName("a1002") var label: String = "",
    @SerializedName("a1007") var icon: Int = (Math.random() * 40).toInt(),
    @SerializedName("a1") var cost: Float = 0f,
    @SerializedName("a2") var distanceMultiplier: Float? = null,
    @SerializedName("a3") var timeMultiplier: Float? = null,
    @SerializedName("a4") var type: Int = 0,
    @SerializedName("a1008") var acronym: String? = null,
    @SerializedName("a1004") private var step: Int = 0,
    @SerializedName("a1005") private var offset: Int = 0,
    @SerializedName("a1006") private var limit: Int = 0,
    available: IntListHolder = IntListHolder(0),
) {
    /**
     * Copies every stored field, including the private step, offset and limit.
     */
    constructor(dr: RecordData) : this(
        dr.code,
        dr.label,
        dr.icon,
        dr.cost,
        dr.distanceMultiplier,
        dr.timeMultiplier,
        dr.type,
        dr.acronym,
        dr.step,
        dr.offset,
        dr.limit,
    )

    @Suppress("unused")
    fun copyFrom(dr: RecordData) {
        label = dr.label.toString()
        cost = dr.cost
        distanceMultiplier = dr.distanceMultiplier
        timeMultiplier = dr.timeMultiplier
        icon = dr.icon
        code = dr.code
        type = dr.type

    }
}
