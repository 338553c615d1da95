// Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase.auth), not served here. There is
// no auth server: a sign-in makes a new user with a fresh random uid (an anonymous sign-in while an
// anonymous user is signed in keeps that user), and the signed-in user is kept in the app's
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
        signIn(currentUser?.takeIf { it.isAnonymous } ?: newUser(anonymous = true))

    /** The credential's token is not checked: there is no server to check it with. */
    @Suppress("UNUSED_PARAMETER")
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = signIn(newUser(anonymous = false))

    fun signOut() {
        synchronized(this) {
            currentUser = null
            prefs.edit().clear().apply()
        }
    }

    private fun newUser(anonymous: Boolean) =
        FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28), anonymous)

    private fun signIn(user: FirebaseUser): Task<AuthResult> {
        synchronized(this) {
            currentUser = user
            prefs.edit().putString("uid", user.uid).putBoolean("anonymous", user.isAnonymous).apply()
        }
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
