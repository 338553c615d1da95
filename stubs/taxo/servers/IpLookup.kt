// Part of the stand-in for the servers the app calls (see LocalServers): ip-api.com's lookup of
// the caller's address (GET /json), a plain stand-in. A caller on this machine has no public
// address to place, so the country is this machine's: the setting "taxo.servers.country" if
// given, else the country of the default locale; the position is that country's capital from
// CountryConfigs. With neither, the answer is ip-api's own for an address it cannot place.
package taxo.servers

import java.util.Locale

internal object IpLookup {
    fun answer(path: String, caller: String): Answer {
        if (path.trimEnd('/') != "/json") return Answer(404, mapOf("status" to "fail", "message" to "invalid query", "query" to caller))
        val country = (System.getProperty("taxo.servers.country") ?: Locale.getDefault().country).uppercase()
        if (country.isEmpty()) return Answer.ok(mapOf("status" to "fail", "message" to "reserved range", "query" to caller))
        val place = CountryConfigs.find(country)
        // ip-api's success answer also has country, region, city, timezone and isp; only these
        // fields are sent here.
        return Answer.ok(mapOf("status" to "success", "countryCode" to country,
            "lat" to (place?.lat ?: 0.0), "lon" to (place?.lon ?: 0.0), "query" to caller))
    }
}
