// Stand-in for Firebase Analytics' FirebaseAnalytics (com.google.firebase.analytics), not served
// here. Logged events and user properties are recorded in memory, in order, instead of being sent.
// Only the calls the app makes are here, plus the read-back of what was recorded.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.FirebaseApp

class FirebaseAnalytics private constructor() {

    private val loggedEvents = ArrayList<Pair<String, Bundle?>>()
    private val properties = LinkedHashMap<String, String>()

    /** Every logged event with a copy of its parameters, oldest first. */
    val events: List<Pair<String, Bundle?>> get() = synchronized(this) { ArrayList(loggedEvents) }

    /** The user properties now set. */
    val userProperties: Map<String, String> get() = synchronized(this) { LinkedHashMap(properties) }

    fun logEvent(name: String, params: Bundle?) {
        synchronized(this) { loggedEvents.add(Pair(name, params?.let { Bundle(it) })) }
    }

    /** A null value clears the property. */
    fun setUserProperty(name: String, value: String?) {
        synchronized(this) { if (value == null) properties.remove(name) else properties[name] = value }
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics =
            FirebaseApp.forContext(context).component("analytics") { FirebaseAnalytics() }
    }
}
