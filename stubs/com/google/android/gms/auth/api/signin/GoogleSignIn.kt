// Stand-in for Google Sign-In's GoogleSignIn and GoogleSignInClient
// (com.google.android.gms.auth.api.signin, play-services-auth), which need Google Play services'
// own app, absent here. GoogleSignInOptions, GoogleSignInAccount, ApiException, Status and the
// Tasks are the served play-services-base/-basement/-tasks classes.
// The sign-in intent is a bare Intent that opens nothing of its own (nothing here reads the
// options, so none of them go with it): whoever answers it returns a result intent whose string
// extras "idToken", "email" and "displayName" describe the signed-in account; a result without
// an id token or email is a failed sign-in (ApiException, status RESULT_CANCELED).
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient()

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val idToken = data?.getStringExtra("idToken")
        val email = data?.getStringExtra("email")
        if (idToken == null && email == null)
            return Tasks.forException(ApiException(Status.RESULT_CANCELED))
        // The account built next expires a fixed hour from now; a real account takes its expiry
        // from the token Google issued.
        val displayName = data?.getStringExtra("displayName")
        // version, id, idToken, email, displayName, photo, server auth code, expiry (s),
        // obfuscated id, granted scopes, given name, family name
        val account = GoogleSignInAccount(3, email, idToken, email, displayName, null, null,
            System.currentTimeMillis() / 1000 + 3600, email ?: idToken, emptyList(), null, null)
        return Tasks.forResult(account)
    }
}

class GoogleSignInClient internal constructor() {

    /** Asks for a sign-in. */
    val signInIntent: Intent
        get() = Intent()

    /** Nothing is kept signed in by this stand-in, so signing out always succeeds. */
    fun signOut(): Task<Void> = Tasks.forResult(null)
}
