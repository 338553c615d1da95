// Stand-in for Firebase Auth's FirebaseUser (com.google.firebase.auth), not served here: the
// signed-in user. Only the members the app reads are here.
package com.google.firebase.auth

class FirebaseUser internal constructor(val uid: String, val isAnonymous: Boolean)
