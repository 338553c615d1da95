package app.quanetro

import com.google.gson.annotations.SerializedName

/**
 * Both values are stored under the short keys a1 and a2. Renaming those keys breaks loading saved
 * values.
 */
class Bounds(
    @SerializedName("a1") val upperBound: Float, @SerializedName("a2") val lowerBound: Float)
