package taxo.base.firebase

import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.functions.Function
import taxo.base.data.CountryInfo
import taxo.base.getGson

internal object CountryInfoMapper
    : Function<String, CountryInfo> {

    /** The form FBFunctions names it by, as the other mappers' companion instance. */
    val instance: CountryInfoMapper get() = this

    // Parses with the shared Gson; malformed JSON throws.
    override fun apply(it: String): CountryInfo =
        getGson().fromJson(it, object : TypeToken<CountryInfo>() {}.type)
}
