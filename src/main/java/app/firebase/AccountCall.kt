/*
 * Wraps three unrelated account operations as a SingleOnSubscribe, for use with Single.create.
 * value and target are untyped, so each kind casts them, and its result, to the types it needs. A
 * wrong pairing throws inside subscribe, which Single.create turns into an error. Each kind
 * signals the emitter from a completion listener or from a nested subscription.
 */
package app.firebase

import android.app.Activity
import app.driver2.NetConfig
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import taxo.metr.accounts.DriverDopRules

/**
 * One account call per subscription, picked by kind:
 * 3 signs the Google client (value) out within the activity (target) and emits Unit,
 * 4 saves the NetConfig (value) and 5 the dops (value) in the DriverDatabase (target), emitting
 * the save's result.
 */
class AccountCall<T : Any>(private val value: Any, private val target: Any, private val kind: Int) : SingleOnSubscribe<T> {

    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: SingleEmitter<T>) {
        when (kind) {
            3 -> (value as GoogleSignInClient).signOut().addOnCompleteListener(target as Activity) {
                if (it.isSuccessful) {
                    // Unit as T holds only when the caller asked for a Single<Unit>.
                    emitter.onSuccess(Unit as T)
                } else {
                    // A failed task that carries no exception still fails the Single.
                    emitter.onError(it.exception ?: RuntimeException("sign out"))
                }
            }
            4 -> (target as DriverDatabase).saveConfig(value as NetConfig)
                .subscribe({ emitter.onSuccess(it as T) }, emitter::onError)
            5 -> (target as DriverDatabase).saveDops(value as DriverDopRules)
                .subscribe({ emitter.onSuccess(it as T) }, emitter::onError)
            else -> emitter.onError(IllegalArgumentException("kind $kind"))
        }
    }
}
