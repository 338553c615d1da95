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

    // The names the accounts screen reads: the avatar is kept in zip and the driver's uid in name.
    val photo: String? get() = zip
    val uid: String get() = name ?: ""

    /** The company's name for a company driver, taken from the company's info when it loads. */
    @Transient
    var companyName: String? = null
}
