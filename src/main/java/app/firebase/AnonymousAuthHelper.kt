/*
 * Turns Firebase's anonymous sign-in task into a Single; each subscription starts a new sign-in.
 */
package app.firebase

import com.google.firebase.auth.FirebaseAuth
import io.reactivex.rxjava3.core.Single

/**
 * Signs in to Firebase anonymously, as the local account needs.
 */
object AnonymousAuthHelper {

    fun anonymousSignIn(): Single<Unit> = Single.create { emitter ->
        FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener {
            if (it.isSuccessful) {
                emitter.onSuccess(Unit)
            } else {
                // A failure with no exception attached still fails the Single.
                emitter.onError(it.exception ?: RuntimeException("anonymous sign-in"))
            }
        }
    }
}
