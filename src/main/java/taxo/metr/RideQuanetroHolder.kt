package taxo.metr

import app.quanetro.Ride

/**
 * ride is only a constructor parameter, not a property, so only quanetroId is readable
 * afterwards.
 */
class RideQuanetroHolder(ride: Ride, val quanetroId: String)
