/*
 * A labelled measurement stored by Gson under short keys, with time, minimum, maximum and average
 * all starting at zero.
 */
package taxo.base

import com.google.gson.annotations.SerializedName

class MeasurementRecord(
    @SerializedName("a1") val label: String?
) {
    @SerializedName("a2") var timestamp: Long = 0
    @SerializedName("a3") var minimum: Float = 0f
    @SerializedName("a4") var maximum: Float = 0f
    @SerializedName("a5") var average: Float = 0f
}
