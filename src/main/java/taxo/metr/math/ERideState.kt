/*
 * Five ride states, from None to Pause, returned by Quanetro.rideState.
 */
package taxo.metr.math

enum class ERideState {None,  Wait, Ride, Idle, Pause}
