package taxo.metr

import android.content.Context
import android.content.SharedPreferences
import taxo.base.BaseSingletone
import taxo.metr.accounts.AccountStore
import taxo.metr.accounts.DriverAccount
import taxo.metr.math.GpsListener

/**
 * Throws if read before App's init sets the context, or if the context is not an App.
 */
val app: App
    get() = BaseSingletone.context!! as App

val driverAccount: DriverAccount
    get() = DriverAccount.getInstance()

val gpsListener: GpsListener
    get() = app.gpsListener
val quanetroList: AccountStore
    get() = app.quanetroList

/**
 * Each read looks the file up through the Context, with no field caching it here.
 */
val mainPrefs: SharedPreferences
    get() = app.getSharedPreferences("main", Context.MODE_PRIVATE)

val specPrefs: SharedPreferences
    get() = app.getSharedPreferences("spec", Context.MODE_PRIVATE)
