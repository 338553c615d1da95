/*
 * Application subclass that sets up process-wide services and owns the GPS lifecycle. onCreate
 * configures RxJava, Firebase, analytics and Realm before super.onCreate. It then applies font
 * scale and locale, creates the GpsListener, account and quanetro list, and starts GPS if the
 * driver's shift is enabled. startGps and stopGps pair GpsListener with ForegroundService, and one
 * flag guards them so repeated calls do nothing. reinitSettings applies the settings again on
 * every configuration change.
 */
package taxo.metr

import android.content.res.Configuration
import androidx.multidex.MultiDexApplication
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.FirebaseDatabase
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.realm.Realm
import io.realm.RealmConfiguration
import taxo.base.AnalyticsLogger
import taxo.base.AppPreferences
import taxo.base.BaseSingletone
import taxo.metr.accounts.QuanetroList
import taxo.metr.accounts.DriverAccount
import taxo.metr.accounts.QuanetroListImp
import taxo.metr.math.GpsListener

class App : MultiDexApplication() {

    lateinit var quanetroList: QuanetroList

    /**
     * Runs during construction, before onCreate, so BaseSingletone.context is set before any
     * global accessor such as app is used.
     */
    init {
        BaseSingletone.setContext(this)
    }

    lateinit var gpsListener: GpsListener

    /**
     * True between startGps and stopGps, so the listener and the service are never started or
     * stopped twice in a row.
     */
    private var foregroundActive = false

    fun startGps() {
        if (foregroundActive) return
        gpsListener.start()
        ForegroundService.ServiceLauncher.startService()
        foregroundActive = true
    }

    fun stopGps() {
        if (!foregroundActive) return
        ForegroundService.ServiceLauncher.stopService()
        gpsListener.stop()
        foregroundActive = false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        reinitSettings()
    }

    override fun onCreate() {
        RxJavaPlugins.setErrorHandler(ErrorConsumer.instance)
        FirebaseApp.initializeApp(this)
        FirebaseDatabase.getInstance().setPersistenceEnabled(true)
        FirebaseDatabase.getInstance("https://your-project-id.firebaseio.com/").setPersistenceEnabled(true)
        val fa = FirebaseAnalytics.getInstance(this)
        AnalyticsLogger.setAnalytics(fa)
        Realm.init(this)
        val realmConfig = RealmConfiguration.Builder().apply {
            deleteRealmIfMigrationNeeded()
            compactOnLaunch()
            allowWritesOnUiThread(true)
        }.build()
        Realm.setDefaultConfiguration(realmConfig)

        super.onCreate()

        // A resource value of 2 sets font scale 2, a value of 1 sets 1.5, and any other value
        // leaves the scale unchanged.
        val ispl = resources.getInteger(R.integer.isPlanshet)
        if (ispl == 2) {
            BaseSingletone.setFontScale(2f)
        } else if (ispl == 1) {
            BaseSingletone.setFontScale(1.5f)
        }
        reinitSettings()
        // Has to be created before the startGps call below, because gpsListener is lateinit and
        // startGps uses it.
        gpsListener = GpsListener()

        // инициализация
        DriverAccount.AccountSelector.initAccount()

        if (!mainPrefs.contains("inited") || mainPrefs.getInt("version", 0) != 3) {
            // первый запуск или обновление
            mainPrefs.edit().putBoolean("inited", true).putInt("version", 3).apply()
        }

        quanetroList = QuanetroListImp()

        if (driverAccount.shift.isEnabled()) {
            startGps()
        }
    }

    // Clearing the shift's data stops the GPS and reloads the meters.
    fun reset() {
        quanetroList.refresh()
        stopGps()
    }

    companion object {
        fun reinitSettings() {
            BaseSingletone.resetSettings()
            BaseSingletone.setLocale(BaseSingletone.preferences.language)
            setUserProperties()
        }
    }

}
