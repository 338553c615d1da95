// Stand-in for Firebase's FirebaseApp (com.google.firebase), not served here. It holds the
// application context that the database, auth, storage and analytics stand-ins store their data
// under, and their instances, so that a new initializeApp with another context starts afresh.
// Only the calls the app makes are here.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {

    private val components = HashMap<String, Any>()

    /** The one instance of a service for this app, made on first use. */
    @Suppress("UNCHECKED_CAST")
    internal fun <T : Any> component(key: String, create: () -> T): T =
        synchronized(components) { components.getOrPut(key, create) as T }

    companion object {
        @Volatile private var default: FirebaseApp? = null

        /** Makes the default app for the application of [context]; the same context keeps its app. */
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? = synchronized(this) {
            val appContext = context.applicationContext ?: context
            // Another application context replaces the default app here; Firebase keeps the
            // existing default app and returns null when the resources hold no Firebase options.
            default?.takeIf { it.applicationContext === appContext }
                ?: FirebaseApp(appContext).also { default = it }
        }

        /** The default app, made for [context]'s application if there is none yet. */
        internal fun forContext(context: Context): FirebaseApp = default ?: initializeApp(context)!!

        @JvmStatic
        fun getInstance(): FirebaseApp = default ?: throw IllegalStateException(
            "Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.")
    }
}
