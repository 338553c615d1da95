/*
 * Shared helpers for the meter tests: they build fixes and tariffs, start the app's meter
 * "taxi_test", and drive a whole ride along a meridian. The helpers read the app's driver account
 * and meter list, and the tests call startAct before using them. meterRide builds on fix and
 * startMeter, feeding fixes with explicit times so that prices depend only on its arguments.
 */
package taxo.metr.math

import android.location.Location
import app.quanetro.Bounds
import app.quanetro.Ride
import taxo.base.Fare
import taxo.base.FareClassic
import taxo.metr.getDriverAccount
import taxo.metr.getQuanetroList

/** A GPS fix on the meridian 30° E. */
fun fix(time: Long, lat: Double) = Location("gps").apply {
    this.time = time; latitude = lat; longitude = 30.0; accuracy = 5f
}

/** No rounding of money or distance, no auto-idle, kilometres. */
fun plainCalculationSettings() {
    getDriverAccount().config.apply { costRounding = 0f; distanceRounding = Bounds(0f, 0f); autoIdle = 0; measureUnit = 0 }
}

/** A tariff whose FareClassic [setup] fills. */
fun fare(setup: FareClassic.() -> Unit) = Fare(FareClassic().apply(setup))

/** The app's meter "taxi_test" on [fare], its ride started at [start]. */
fun startMeter(fare: Fare, start: Long): RideTracker =
    getQuanetroList().calculator("taxi_test", fare)!!.also { it.startRide(fare, start) }

/**
 * A ride on the app's meter, by default at 100 initial charge and 20 per km: [steps] fixes of
 * 0.001 degree north, ten seconds apart (27 steps are 3.003 km, priced 160.06).
 */
fun meterRide(start: Long, steps: Int,
              fare: Fare = fare { code = "T"; initialCharge = 100f; distancePrice = 20f; includedTime = -1; costMethod = 1; minimalSpeed = -1 }): Ride {
    val meter = startMeter(fare, start)
    // Indices 0..steps give steps + 1 fixes, so steps counts the moves. With 27 steps the last fix
    // is at 50.027, and the ride finishes at start + 280 s, 10 s after that fix.
    for (i in 0..steps) meter.onLocation(fix(start + i * 10_000L, 50.0 + i * 0.001))
    return meter.finishRide(start + steps * 10_000L + 10_000L)
}
