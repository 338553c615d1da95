/*
 * Builds Singles that succeed at once with a fixed value chosen by kind, for callers that need a
 * completed step and no work.
 */
package taxo.base

import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

/**
 * A Single that only signals: kind 5 emits Unit (the start of DriverAccount.signOut), kind 6
 * emits true (ShiftRepository.insertRide).
 */
class SignalOnSubscribe<T : Any>(private val kind: Int) : SingleOnSubscribe<T> {

    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: SingleEmitter<T>) {
        when (kind) {
            // The Single's T must match: Unit for kind 5 and Boolean for kind 6.
            5 -> emitter.onSuccess(Unit as T)
            6 -> emitter.onSuccess(true as T)
            else -> emitter.onError(IllegalArgumentException("kind $kind"))
        }
    }
}
