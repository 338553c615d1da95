package quanetro

/**
 * The names the old meter base (taxo.metr.math.Quanetro) uses for the ride result and the meter
 * settings; they are the same classes the current meter (AbstractQuanetro) uses.
 */
typealias RideInfo = app.quanetro.Ride
typealias QuanetroSettings = app.quanetro.QuanetroConfig
