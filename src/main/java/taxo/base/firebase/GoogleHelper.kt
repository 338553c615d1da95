/*
 * Looks up addresses by free text through the Nominatim search service. The JSON reply is parsed
 * into an array of OSRMSearchResponse.
 */
package taxo.base.firebase

import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.RealCall
import taxo.base.getGson
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

internal object GoogleHelper {
    @Throws(UnsupportedEncodingException::class)
    fun searchAddress(query: String, lat: Double?, lon: Double?): Array<OSRMSearchResponse>? {
        // The query is URL-encoded before the try, so an encoding failure propagates instead of
        // returning null.
        var url = ("https://nominatim.openstreetmap.org/search"
                + "?q=" + URLEncoder.encode(query, "utf-8")
                + "&format=json")
        // Adds 0.1 degrees on each side: lat 50, lon 10 gives viewbox 9.9,49.9,10.1,50.1.
        if (lat != null && lon != null) {
            url += ("&viewbox=" + (lon - 0.1).toString() + ","
                    + (lat - 0.1).toString() + ","
                    + (lon + 0.1).toString() + ","
                    + (lat + 0.1).toString())
        }
        val request = Request.Builder().apply {
            url(serverUrl(url))
        }.build()
        return try {
            val client = OkHttpClient()
            val call = RealCall(client, request, false)
            // execute blocks the calling thread; a network error, missing body or bad JSON all
            // return null.
            val response = call.execute()
            getGson().fromJson(
                response.body!!.string(),
                object :TypeToken<Array<OSRMSearchResponse>>() {}.type) as Array<OSRMSearchResponse>?
        } catch (e: Exception) {
            null
        }
    }

}
