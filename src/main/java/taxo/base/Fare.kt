/*
 * Wraps a FareClassic, serialized under "instance", and reads code, label and icon from it; status
 * writes pass straight through.
 */
package taxo.base

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class Fare constructor(
    @SerializedName("instance")
    val fareClassic: FareClassic = FareClassic(),
    available: IntListHolder = IntListHolder(0)
) {
    // The form QuanetroListImp and FFareEditor call: the holder's capacity in place of the holder.
    constructor(fareClassic: FareClassic, capacity: Int) : this(fareClassic, IntListHolder(capacity))

    val code get() = fareClassic.code

    var status: Int
        get() = fareClassic.status
        set(v) {
            fareClassic.status = v
        }

    val label get() = fareClassic.label
    val icon get() = fareClassic.icon
    /**
     * With code "A1" and label "Night" this gives "A1 [Night]"; a null label gives the code alone.
     */
    val fullLabel get() = if (label == null) code else "$code [$label]"

    fun copyFrom(other: Fare) {
        // FareClassic.copyFrom throws when other's code is null.
        fareClassic.copyFrom(other.fareClassic)
    }

    fun toJson():String{
        return Gson().toJson(fareClassic)
    }
}
