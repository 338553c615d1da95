/*
 * Gson model of a car's model, registration number and photo, each a nullable string.
 */
package taxo.base

import com.google.gson.annotations.SerializedName

class ThemeColors {
    /**
     * Gson matches these short keys, not the field names, so changing a key stops existing JSON
     * from loading into that field.
     */
    @SerializedName("a1")
    private var carModel: String? = null

    @SerializedName("a2")
    private var registrationNumber: String? = null

    @SerializedName("a4")
    private var carPhoto: String? = null

    fun getCarPhoto(): String? = carPhoto
    fun getCarModel(): String? = carModel
    fun getRegistrationNumber(): String? = registrationNumber

    fun setCarModel(value: String?) { carModel = value }
    fun setRegistrationNumber(value: String?) { registrationNumber = value }
    fun setCarPhoto(value: String?) { carPhoto = value }
}
