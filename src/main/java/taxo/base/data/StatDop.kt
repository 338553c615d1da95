/*
 * A named extra charge whose cost is text, saved under short JSON keys.
 */
package taxo.base.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class StatDop(
    @SerializedName("a1")
    var name: String,
    @SerializedName("a2")
    var cost: String
) : Serializable
