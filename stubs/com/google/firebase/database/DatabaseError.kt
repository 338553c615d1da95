// Stand-in for Firebase Realtime Database's DatabaseError and DatabaseException
// (com.google.firebase.database), not served here. Only the members the app reads are here.
package com.google.firebase.database

/** Why a listener was cancelled: a code, a message and details, as handed to onCancelled. */
class DatabaseError(val code: Int, val message: String, val details: String = "")

/** Thrown for a bad path, a value that cannot be converted, or a setting made too late. */
class DatabaseException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
