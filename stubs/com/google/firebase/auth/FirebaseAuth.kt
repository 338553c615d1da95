// Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase.auth), not served here. There is
// no auth server: an anonymous sign-in makes a new user with a fresh random uid (one while an
// anonymous user is signed in keeps that user); a credential's sign-in gets a uid made from the
// credential's token, so the same account has the same uid each time and a new one a new uid. The
// signed-in user is kept in the app's
// preferences, so it is still signed in after a restart, until signOut. Only the calls the app
// makes are here.
package com.google.firebase.auth

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseAuth private constructor(context: Context) {

    private val prefs = context.getSharedPreferences("firebase_auth", Context.MODE_PRIVATE)

    var currentUser: FirebaseUser? =
        prefs.getString("uid", null)?.let { FirebaseUser(it, prefs.getBoolean("anonymous", false)) }
        private set

    fun signInAnonymously(): Task<AuthResult> =
        signIn(currentUser?.takeIf { it.isAnonymous } ?: FirebaseUser(uidOf(UUID.randomUUID()), true))

    /** The credential's token is not checked (there is no server to check it with): it names the account. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = signIn(FirebaseUser(
        uidOf(UUID.nameUUIDFromBytes("${credential.provider}:${credential.idToken ?: credential.accessToken}".toByteArray())), false))

    fun signOut() {
        synchronized(this) {
            currentUser = null
            prefs.edit().clear().apply()
        }
    }

    private fun uidOf(id: UUID) = id.toString().replace("-", "").substring(0, 28)

    private fun signIn(user: FirebaseUser): Task<AuthResult> {
        synchronized(this) {
            currentUser = user
            prefs.edit().putString("uid", user.uid).putBoolean("anonymous", user.isAnonymous).apply()
        }
        // The task is already complete when it is returned; Firebase completes sign-in tasks
        // later, once its server has answered.
        return Tasks.forResult(SignedIn(user))
    }

    private class SignedIn(override val user: FirebaseUser) : AuthResult

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseAuth = FirebaseApp.getInstance().let { app ->
            app.component("auth") { FirebaseAuth(app.applicationContext) }
        }
    }
}
