/*
 * One tariff's breakdown within a ride, with every value a preformatted string; StatRide fills it
 * from the ride's measurements.
 */
package taxo.base.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class StatRideTranscript(
    @SerializedName("a1")
    val tariffName: String?,
    @SerializedName("a2")
    var time: String,
    @SerializedName("a3")
    var dist: String,
    @SerializedName("a4")
    var timeCost: String,
    @SerializedName("a5")
    var distCost: String
) : Serializable
