package taxo.base

import com.google.gson.annotations.SerializedName

/**
 * JSON uses the keys a1, a2 and a4, not the field names. A missing key leaves its field null.
 */
class ThemeColors {
    @SerializedName("a1")
    private var primaryColor: String? = null

    @SerializedName("a2")
    private var secondaryColor: String? = null

    @SerializedName("a4")
    private var accentColor: String? = null

    fun getAccentColor(): String? = accentColor
    fun getPrimaryColor(): String? = primaryColor
    fun getSecondaryColor(): String? = secondaryColor

    fun setPrimaryColor(value: String?) { primaryColor = value }
    fun setSecondaryColor(value: String?) { secondaryColor = value }
    fun setAccentColor(value: String?) { accentColor = value }
}

// The property forms callers use for the colours.
val ThemeColors.primaryColor: String?
    get() = getPrimaryColor()
val ThemeColors.secondaryColor: String?
    get() = getSecondaryColor()
