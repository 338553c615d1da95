/*
 * Open, Gson-stored state of an enabled flag, distance, start time and last coordinates with fix
 * time, all zero or false at first.
 */
package taxo.base

import com.google.gson.annotations.SerializedName

open class SensorReading {
    @SerializedName("a1") var enabled: Boolean = false
    @SerializedName("a2") var distance: Float = 0.0f
    @SerializedName("a3") var startTime: Long = 0
    @SerializedName("a4") var latitude: Double = 0.0
    @SerializedName("a5") var longitude: Double = 0.0
    @SerializedName("a6") var lastFixTime: Long = 0
}
