package taxo.base.firebase

import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.functions.Function
import taxo.base.data.CountryInfo
import taxo.base.getGson

internal object CountryInfoMapper
    : Function<String, CountryInfo> {

    // Parses with the shared Gson; malformed JSON throws.
    override fun apply(it: String): CountryInfo =
        getGson().fromJson(it, object : TypeToken<CountryInfo>() {}.type)
}
