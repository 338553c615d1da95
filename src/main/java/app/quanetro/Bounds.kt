package app.quanetro

import com.google.gson.annotations.SerializedName

/**
 * Both values are stored under the short keys a1 and a2. Renaming those keys breaks loading saved
 * values.
 * The rounding step comes first and the free amount second, as FSettingsCalc and SettingsStore
 * pass them.
 */
class Bounds(
    @SerializedName("a2") val step: Float, @SerializedName("a1") val free: Float)
