// Stand-in for Firebase Auth's GoogleAuthProvider and AuthCredential (com.google.firebase.auth),
// not served here: a credential made from a Google sign-in's tokens.
package com.google.firebase.auth

class AuthCredential internal constructor(val provider: String, internal val idToken: String?, internal val accessToken: String?)

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    /** At least one of the two tokens must be given. */
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential {
        require(idToken != null || accessToken != null) { "Must specify an idToken or an accessToken." }
        return AuthCredential(PROVIDER_ID, idToken, accessToken)
    }
}
