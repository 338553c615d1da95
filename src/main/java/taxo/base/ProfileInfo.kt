package taxo.base

import com.google.gson.annotations.SerializedName

/**
 * Gson maps these JSON keys. name starts as an empty string; every other field starts as null.
 */
class ProfileInfo {
    @SerializedName("a2")
    var name: String? = ""
    @SerializedName("a3")
    var address: String? = null
    @SerializedName("a4")
    var city: String? = null
    @SerializedName("a5")
    var zip: String? = null
    @SerializedName("a6")
    var kind: ThemeColors? = null
    @SerializedName("a8")
    var email: String? = null
    @SerializedName("a9")
    var website: String? = null
}
