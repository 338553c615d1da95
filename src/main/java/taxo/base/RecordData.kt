package taxo.base

import com.google.gson.annotations.SerializedName

class RecordData(
    @SerializedName("a1001") var code: Int = -1,
    @SerializedName("a1002") var name: String = "",
    @SerializedName("a1007") var count: Int = (Math.random() * 40).toInt(),
    @SerializedName("a1") var weight: Float = 0f,
    @SerializedName("a2") var min: Float? = null,
    @SerializedName("a3") var max: Float? = null,
    @SerializedName("a4") var type: Int = 0,
    @SerializedName("a1008") var desc: String? = null,
    @SerializedName("a1004") private var step: Int = 0,
    @SerializedName("a1005") private var offset: Int = 0,
    @SerializedName("a1006") private var limit: Int = 0,
    available: IntListHolder = IntListHolder(),
) {
    /**
     * Copy constructor. It passes no holder, so the copy gets a new default IntListHolder.
     */
    constructor(dr: RecordData) : this(
        dr.code,
        dr.name,
        dr.count,
        dr.weight,
        dr.min,
        dr.max,
        dr.type,
        dr.desc,
        dr.step,
        dr.offset,
        dr.limit,
    )

    @Suppress("unused")
    fun copyFrom(dr: RecordData) {
        name = dr.name.toString()
        weight = dr.weight
        min = dr.min
        max = dr.max
        count = dr.count
        code = dr.code
        type = dr.type

    }
}
