package taxo.base

import com.google.gson.annotations.SerializedName

class RecordData(
    @SerializedName("a1001") var code: Int = -1,
    @SerializedName("a1002") var label: String = "",
    @SerializedName("a1007") var count: Int = (Math.random() * 40).toInt(),
    @SerializedName("a1") var weight: Float = 0f,
    @SerializedName("a2") var minValue: Float? = null,
    @SerializedName("a3") var maxValue: Float? = null,
    @SerializedName("a4") var level: Int = 0,
    @SerializedName("a1008") var note: String? = null,
    @SerializedName("a1004") private var step: Int = 0,
    @SerializedName("a1005") private var offset: Int = 0,
    @SerializedName("a1006") private var limit: Int = 0,
    available: IntListHolder = IntListHolder(0),
) {
    /**
     * Copy constructor. It passes no holder, so the copy gets a new default IntListHolder.
     */
    constructor(dr: RecordData) : this(
        dr.code,
        dr.label,
        dr.count,
        dr.weight,
        dr.minValue,
        dr.maxValue,
        dr.level,
        dr.note,
        dr.step,
        dr.offset,
        dr.limit,
    )

    @Suppress("unused")
    fun copyFrom(dr: RecordData) {
        label = dr.label.toString()
        weight = dr.weight
        minValue = dr.minValue
        maxValue = dr.maxValue
        count = dr.count
        code = dr.code
        level = dr.level

    }
}
