/*
 * Wraps one Location and exposes it read-only as location.
 */
package taxo.metr

import android.location.Location

class LocationHolder(private val loc: Location) {

    val location: Location
        get() = loc
}
