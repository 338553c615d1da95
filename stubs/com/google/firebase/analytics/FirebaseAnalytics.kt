// Stand-in for Firebase Analytics' FirebaseAnalytics (com.google.firebase.analytics), not served
// here. There is no analytics server to send to and nothing here reads what the app logs, so
// events and user properties are taken and dropped. Only the calls the app makes are here.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.FirebaseApp

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {}

    fun setUserProperty(name: String, value: String?) {}

    companion object {
        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics =
            FirebaseApp.forContext(context).component("analytics") { FirebaseAnalytics() }
    }
}
