package taxo.base

import com.google.gson.annotations.SerializedName

/**
 * Gson maps these JSON keys. name starts as an empty string; every other field starts as null.
 */
class ProfileInfo {
    @SerializedName("a2")
    var name: String? = ""
    @SerializedName("a3")
    var driverName: String? = null
    @SerializedName("a4")
    var city: String? = null
    @SerializedName("a5")
    var photo: String? = null
    @SerializedName("a6")
    var car: ThemeColors? = null
    @SerializedName("a8")
    var printHeader: String? = null
    @SerializedName("a9")
    var printFooter: String? = null

    // The name the accounts screen reads the driver's uid by; it is kept in name.
    val uid: String get() = name ?: ""

    /** The company's name for a company driver, taken from the company's info when it loads. */
    @Transient
    var companyName: String? = null
}
