/*
 * Reverse-geocodes a latitude/longitude pair through the public Nominatim service and returns its
 * display_name as a Single. The HTTP call is synchronous inside get(), so it blocks whichever
 * thread calls get().
 */
package taxo.base.firebase

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Supplier
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import taxo.base.getGson

class NominatimAddressSupplier(
    private val latitude: Double,
    private val longitude: Double
) : Supplier<Single<String>> {
    override fun get(): Single<String> {
        // Zoom 18 asks Nominatim for the most detailed address level.
        val url = "https://nominatim.openstreetmap.org/reverse/?" +
                "lat=" + latitude + "&lon=" + longitude +
                "&zoom=18&addressdetails=1&format=json"

        val reqBuilder = Request.Builder()
        reqBuilder.url(serverUrl(url))
        val request = reqBuilder.build()
        var result = ""
        // Any failure, such as a network error, a null body or unparsable JSON, leaves the result
        // empty instead of erroring the Single.
        try {
            val respBody: ResponseBody? = OkHttpClient.Builder().build()
                .newCall(request)
                .execute().body
            val str = respBody!!.string()
            val geoResp = getGson().fromJson<OSRMGeocodeResponse>(
                str, (object : com.google.gson.reflect.TypeToken<OSRMGeocodeResponse?>() {}).getType())

                result = (geoResp as OSRMGeocodeResponse).display_name
        } catch (e: Exception) {
            result = ""
        }
        
        return Single.just(result)
    }
}
