/*
 * Realm model row holding one GPS fix: a time with latitude and longitude. The realmGet/realmSet
 * overrides route the Realm proxy interface straight to the Kotlin properties. toRidePoint turns a
 * stored row into the app's TrackPoint.
 */
package taxo.metr.realm

import io.realm.RealmObject
import io.realm.taxo_metr_realm_RGpsPointRealmProxyInterface
import app.quanetro.TrackPoint

/**
 * Таблица точек GPS
 */
open class RGpsPoint(time: Long = 0, lat: Double = 0.0, lon: Double = 0.0) : RealmObject()
        , taxo_metr_realm_RGpsPointRealmProxyInterface
{
    override fun `realmGet$time`(): Long = time
    override fun `realmGet$lat`(): Double = lat
    override fun `realmGet$lon`(): Double = lon

    override fun `realmSet$time`(time: Long) {
        this.time = time
    }
    override fun `realmSet$lat`(lat: Double) {
        this.lat = lat
    }
    override fun `realmSet$lon`(lon: Double) {
        this.lon = lon
    }

    var time: Long = 0
    var lat: Double = 0.0
    var lon: Double = 0.0

    // Runs after the property initializers above, so the constructor arguments replace the zero
    // defaults.
    init {
        this.time = time
        this.lat = lat
        this.lon = lon
    }

    // Passes time, lat and lon to TrackPoint in that order.
    fun toRidePoint(): TrackPoint
    {
        return TrackPoint(time, lat, lon)
    }

}
