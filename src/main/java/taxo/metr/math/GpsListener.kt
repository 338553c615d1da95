/*
 * Feeds GPS fixes from the Android LocationManager into the app. start registers a listener that
 * drops fixes with accuracy over 40 m and restamps each remaining fix with the device clock. It
 * then posts the fix on EventBus and buffers it through addLocation. Once five fixes are buffered,
 * they become RGpsPoints stored through StoreTaskSupplier, and the buffer is cleared. lastLocation
 * holds the newest accepted fix, stop unregisters the listener, and pointsBetween reads stored
 * points back from Realm by time range.
 */
package taxo.metr.math

import com.vicpin.krealmextensions.RealmConfigStore
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import taxo.base.ioToMain
import io.reactivex.rxjava3.core.Single
import io.realm.Realm
import app.quanetro.LocationFix
import taxo.base.appContext
import taxo.base.EventBus
import taxo.base.hasLocationPermission
import taxo.metr.LocationHolder
import taxo.metr.accounts.StoreTaskSupplier
import taxo.metr.getApp
import taxo.metr.realm.RGpsPoint

class GpsListener {

    private var listener : LocationListener? = null
    /**
     * Pending fixes; batch order follows HashSet iteration order, not arrival order.
     */
    private val locationFixes : HashSet<LocationFix> = HashSet(5)
    fun stop() {
        if (listener != null) {
            val locationManager = getApp().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            try {
                locationManager.removeUpdates(listener!!)
            } catch (e: SecurityException) {
            }
        }
    }
    @SuppressLint("NewApi")
    fun start() {
        // Below API 23, permission is granted at install, so the runtime check applies only from M
        // upward; without permission, start returns without registering anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (!hasLocationPermission(appContext)) {
                return
            }
        val locationManager = getApp().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {
            val l = object : LocationListener {
                override fun onFlushComplete(requestCode: Int) {}

                override fun onLocationChanged(locations: MutableList<Location>) {
                    for (location in locations) {
                        onLocationChanged(location)
                    }
                }

                override fun onProviderEnabled(provider: String) {}

                override fun onProviderDisabled(provider: String) {}

                override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {}

                override fun onLocationChanged(location: Location) {
                    // Accuracy is a radius in metres, so a 35 m fix is kept and a 50 m fix is
                    // dropped before posting or buffering.
                    if (location.accuracy > 40) {
                        return
                    }

                    // Stamp the fix with the current system time
                    location.time = System.currentTimeMillis()
                    EventBus.post(LocationHolder(location))
                    this@GpsListener.addLocation(location)
                }
            }

            // Each start call overwrites this field, so stop removes only the listener from the
            // latest call.
            listener = l
            // Asks for at most one update per 1000 ms with no minimum distance; any exception is
            // caught and ignored.
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                1000, 0f, l
            )
        }catch (e : Exception) {
        }
    }

    @get:JvmName("lastLocationValue")
    var lastLocation : Location? = null
    private set

    // lastLocation, as a call.
    fun lastLocation(): Location? = lastLocation

    /**
     * Every fifth buffered fix sends the batch as RGpsPoints to StoreTaskSupplier; its result and
     * errors are discarded.
     */
    fun addLocation(location: Location)
    {
        lastLocation = location
        locationFixes.add(LocationFix(location.time,  location.latitude, location.longitude))
        if (locationFixes.size >= 5) {
            val gpsPoints = locationFixes.map { RGpsPoint(it.time, it.latitude, it.longitude) }
            // defer runs the store only when the result is subscribed, which happens on the next
            // line.
            val single = Single.defer(StoreTaskSupplier<Boolean>(gpsPoints, 2))
            ioToMain(single).subscribe(IgnoreBooleanConsumer, IgnoreErrorConsumer)
            locationFixes.clear()
        }
    }
    companion object {
        fun pointsBetween(after: Long, before : Long) : ArrayList<RGpsPoint> {
            val config = RealmConfigStore.fetchConfiguration(RGpsPoint::class.java)
            val realm = if (config != null) Realm.getInstance(config) else Realm.getDefaultInstance()

            // use closes the realm on return, so results pass through copyFromRealm while it is still open.
            realm.use {
                // Realm's between includes both ends, so points at exactly after or before are
                // returned.
                val results = it.where(RGpsPoint::class.java)
                    .between("time", after, before).findAll()

                return it.copyFromRealm(results)
            }
        }
    }
}
