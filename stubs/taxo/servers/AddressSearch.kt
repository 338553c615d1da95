// Part of the stand-in for the servers the app calls (see LocalServers): Nominatim's reverse
// geocoding (GET /reverse?lat&lon) and search (GET /search?q), plain stand-ins with no map data.
// Reverse names a place by its coordinates in degrees, minutes and seconds; search finds a place
// only when the text gives its coordinates, as decimal degrees ("55.7558, 37.6173") or in the form
// reverse gives, and finds nothing otherwise.
package taxo.servers

import kotlin.math.abs
import kotlin.math.roundToLong

internal object AddressSearch {

    private fun dms(value: Double, positive: Char, negative: Char): String {
        val tenths = (abs(value) * 36_000).roundToLong()
        return "%d°%02d′%04.1f″ %c".format(java.util.Locale.ROOT, tenths / 36_000, tenths / 600 % 60,
            tenths % 600 / 10.0, if (value < 0) negative else positive)
    }

    /** A readable name of the place at [lat], [lon]. */
    fun name(lat: Double, lon: Double) = dms(lat, 'N', 'S') + ", " + dms(lon, 'E', 'W')

    private val decimal = Regex("""^\s*(-?\d+(?:\.\d+)?)\s*[,;\s]\s*(-?\d+(?:\.\d+)?)\s*$""")
    private val degrees = Regex("""^\s*(\d+)°(\d+)′([\d.]+)″\s*([NS])\s*,\s*(\d+)°(\d+)′([\d.]+)″\s*([EW])\s*$""")

    /** The coordinates [text] gives, or null. */
    fun parse(text: String): Pair<Double, Double>? {
        decimal.find(text)?.destructured?.let { (lat, lon) ->
            return Pair(lat.toDouble(), lon.toDouble()).takeIf { abs(it.first) <= 90 && abs(it.second) <= 180 }
        }
        val g = degrees.find(text)?.groupValues ?: return null
        fun angle(d: String, m: String, s: String, sign: String) =
            (d.toDouble() + m.toDouble() / 60 + s.toDouble() / 3600) * (if (sign == "S" || sign == "W") -1 else 1)
        return Pair(angle(g[1], g[2], g[3], g[4]), angle(g[5], g[6], g[7], g[8]))
    }

    /**
     * Nominatim's results also carry place_id, licence, osm_type, osm_id and boundingbox; here
     * only lat, lon and display_name are sent.
     */
    private fun place(lat: Double, lon: Double) =
        mapOf("lat" to "%.7f".format(java.util.Locale.ROOT, lat), "lon" to "%.7f".format(java.util.Locale.ROOT, lon),
            "display_name" to name(lat, lon))

    /**
     * Nominatim honours a format parameter (json, jsonv2, xml and others); this stub ignores it
     * and always answers JSON.
     */
    fun answer(path: String, q: Map<String, String>): Answer = when (path.trimEnd('/')) {
        "/reverse" -> {
            val lat = q["lat"]?.toDoubleOrNull()
            val lon = q["lon"]?.toDoubleOrNull()
            if (lat == null || lon == null || abs(lat) > 90 || abs(lon) > 180)
                Answer(400, mapOf("error" to mapOf("code" to 400, "message" to "Need coordinates or OSM object to lookup.")))
            else Answer.ok(place(lat, lon))
        }
        "/search" -> {
            val text = q["q"] ?: return Answer(400, mapOf("error" to mapOf("code" to 400, "message" to "Nothing to search for.")))
            Answer.ok(listOfNotNull(parse(text)?.let { (lat, lon) -> place(lat, lon) }))
        }
        else -> Answer(404, mapOf("error" to mapOf("code" to 404, "message" to "Unknown endpoint")))
    }
}
