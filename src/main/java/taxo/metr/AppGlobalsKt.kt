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
val quanetroList: AccountStore
    get() = app.quanetroList

/**
 * Each read looks the file up through the Context, with no field caching it here.
 */
@get:JvmName("mainPrefsValue")
val mainPrefs: SharedPreferences
    get() = app.getSharedPreferences("main", Context.MODE_PRIVATE)

val specPrefs: SharedPreferences
    get() = app.getSharedPreferences("spec", Context.MODE_PRIVATE)

// The names callers use for the values above.
fun getApp(): App = app
fun getDriverAccount(): DriverAccount = driverAccount
fun getGpsListener(): GpsListener = gpsListener
fun getQuanetroList(): AccountStore = quanetroList
fun getMainPrefs(): SharedPreferences = mainPrefs

// The work screen's names: core = the driver account, taximeters = the meter registry, tracker =
// the app's GPS (its stop() turns the GPS and its service off).
@get:JvmName("coreValue")
val core: DriverAccount
    get() = driverAccount
@get:JvmName("taximetersValue")
val taximeters: AccountStore
    get() = quanetroList
@get:JvmName("trackerValue")
val tracker: App
    get() = app
