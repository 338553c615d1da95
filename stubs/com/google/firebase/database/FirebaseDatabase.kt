// Stand-in for Firebase Realtime Database's FirebaseDatabase (com.google.firebase.database), not
// served here. There is no server: each database URL gets its own tree of values, kept by this
// app in its files directory (see Repo), so what one part of the app writes the others read back,
// also after a restart. Only the calls the app makes are here.
package com.google.firebase.database

import com.google.firebase.FirebaseApp

class FirebaseDatabase private constructor(private val repo: Repo) {

    /** The root of this database's tree. */
    val reference: DatabaseReference get() = DatabaseReference(repo.also { it.used = true }, emptyList())

    /**
     * As with Firebase, this must come before the instance is first used. The stand-in keeps every
     * database on disk either way, as its server would, so the setting changes nothing else.
     */
    @Suppress("UNUSED_PARAMETER")
    fun setPersistenceEnabled(isEnabled: Boolean) {
        if (repo.used) throw DatabaseException(
            "Calls to setPersistenceEnabled() must be made before any other usage of FirebaseDatabase instance.")
    }

    companion object {
        /**
         * The default database here is the one keyed by the empty URL; Firebase uses the database
         * URL in the app's FirebaseOptions.
         */
        @JvmStatic
        fun getInstance(): FirebaseDatabase = getInstance("")

        /** The database at [url]; URLs that differ only by a trailing '/' name the same one. */
        @JvmStatic
        fun getInstance(url: String): FirebaseDatabase {
            val app = FirebaseApp.getInstance()
            val key = url.trimEnd('/')
            return app.component("database:$key") { FirebaseDatabase(Repo(key, app.applicationContext)) }
        }
    }
}
