/*
 * Holds one position fix: its time with latitude and longitude.
 */
package app.quanetro

class LocationFix(
    val time: Long,
    val latitude: Double, val longitude: Double
)
