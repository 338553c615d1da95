/*
 * Top-level accessors that reach the App instance through BaseSingletone.context and expose its
 * members, the driver account and two SharedPreferences files.
 */
package taxo.metr

import android.content.Context
import android.content.SharedPreferences
import taxo.base.BaseSingletone
import taxo.metr.accounts.QuanetroList
import taxo.metr.accounts.DriverAccount
import taxo.metr.math.GpsListener

/**
 * JvmName renames the property getters so they don't clash on the JVM with getApp and the other
 * same-named functions declared below.
 */
@get:JvmName("appValue")
val app: App
    get() = BaseSingletone.context!! as App

@get:JvmName("driverAccountValue")
val driverAccount: DriverAccount
    get() = DriverAccount.getInstance()

@get:JvmName("gpsListenerValue")
val gpsListener: GpsListener
    get() = app.gpsListener
@get:JvmName("quanetroListValue")
val quanetroList: QuanetroList
    get() = app.quanetroList

@get:JvmName("mainPrefsValue")
val mainPrefs: SharedPreferences
    get() = app.getSharedPreferences("main", Context.MODE_PRIVATE)

val specPrefs: SharedPreferences
    get() = app.getSharedPreferences("spec", Context.MODE_PRIVATE)

// The values above as calls.
fun getApp(): App = app
fun getDriverAccount(): DriverAccount = driverAccount
fun getGpsListener(): GpsListener = gpsListener
fun getQuanetroList(): QuanetroList = quanetroList
fun getMainPrefs(): SharedPreferences = mainPrefs

