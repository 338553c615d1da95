/*
 * Rx Single source that opens the Google sign-in screen for the activity, asking for the email and
 * an ID token for the app's web client id.
 */
package taxo.metr

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

class GoogleSignInSubscriber(val act: Act) : SingleOnSubscribe<Unit> {

    override fun subscribe(emitter: SingleEmitter<Unit>) {
        val activity = act
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(app.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        val googleSignInClient = GoogleSignIn.getClient(activity, gso)

        val signInIntent = googleSignInClient.signInIntent
        // request code of the sign-in result
        activity.startActivityForResult(signInIntent, 1234)
        // Succeeds once the screen is launched; the sign-in result reaches the activity's
        // onActivityResult under code 1234, not this emitter.
        emitter.onSuccess(Unit)
    }
}
