// Part of the stand-in for the servers the app calls (see LocalServers): OSRM's route service
// (GET /routed-car/route/v1/driving/<lon,lat;lon,lat...>?steps=true), a plain stand-in with no
// road map: the route runs straight from each waypoint to the next. Each leg has a depart step at
// its start and an arrive step at its end, with its great-circle length in metres and a duration
// at a steady 40 km/h.
package taxo.servers

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

internal object Routing {
    private const val METRES_PER_SECOND = 40_000.0 / 3600

    /** The great-circle distance in metres between two [lon, lat] points. */
    fun metres(a: List<Double>, b: List<Double>): Double {
        val (lon1, lat1) = a.map(Math::toRadians)
        val (lon2, lat2) = b.map(Math::toRadians)
        val h = sin((lat2 - lat1) / 2).pow(2) + cos(lat1) * cos(lat2) * sin((lon2 - lon1) / 2).pow(2)
        return 2 * 6_371_000.0 * asin(sqrt(h))
    }

    fun answer(path: String): Answer {
        val prefix = "/routed-car/route/v1/driving/"
        if (!path.startsWith(prefix)) return Answer(400, mapOf("code" to "InvalidUrl", "message" to "URL string malformed"))
        val points = path.removePrefix(prefix).split(';').map { p -> p.split(',').map { it.toDoubleOrNull() } }
        if (points.size < 2 || points.any { p -> p.size != 2 || p.any { it == null } })
            return Answer(400, mapOf("code" to "InvalidQuery", "message" to "Query string malformed"))
        val waypoints = points.map { p -> p.map { it!! } }
        val legs = waypoints.zipWithNext { from, to ->
            val d = metres(from, to)
            mapOf("distance" to d, "duration" to d / METRES_PER_SECOND, "steps" to listOf(
                mapOf("distance" to d, "duration" to d / METRES_PER_SECOND, "maneuver" to mapOf("type" to "depart", "location" to from)),
                mapOf("distance" to 0.0, "duration" to 0.0, "maneuver" to mapOf("type" to "arrive", "location" to to))))
        }
        val distance = legs.sumOf { it["distance"] as Double }
        // OSRM's route service also returns geometry, weight and a summary on routes and legs, and
        // names and hints on waypoints; these answers carry only codes, distances, durations and
        // locations.
        return Answer.ok(mapOf("code" to "Ok",
            "routes" to listOf(mapOf("distance" to distance, "duration" to distance / METRES_PER_SECOND, "legs" to legs)),
            "waypoints" to waypoints.map { mapOf("location" to it) }))
    }
}
