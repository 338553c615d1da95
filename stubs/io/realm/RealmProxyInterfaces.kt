// Stand-in for the proxy interfaces that Realm's annotation processor generates for each model
// class of the app (io.realm.<package>_<Class>RealmProxyInterface): their accessor methods.
package io.realm

/**
 * Realm generates these as Java interfaces, so its String accessors may carry null; here they are
 * non-null Kotlin String.
 */
interface taxo_metr_realm_RGpsPointRealmProxyInterface {
    fun `realmGet$time`(): Long
    fun `realmSet$time`(time: Long)
    fun `realmGet$lat`(): Double
    fun `realmSet$lat`(lat: Double)
    fun `realmGet$lon`(): Double
    fun `realmSet$lon`(lon: Double)
}

interface taxo_metr_realm_RQuanetroActionRealmProxyInterface {
    fun `realmGet$quanetroId`(): String
    fun `realmSet$quanetroId`(quanetroId: String)
    fun `realmGet$action`(): String
    fun `realmSet$action`(action: String)
    fun `realmGet$timeStamp`(): Long
    fun `realmSet$timeStamp`(timeStamp: Long)
    fun `realmGet$value`(): String
    fun `realmSet$value`(value: String)
}

interface taxo_metr_realm_RQuanetroSaveInfoRealmProxyInterface {
    fun `realmGet$quanetroId`(): String
    fun `realmSet$quanetroId`(quanetroId: String)
    fun `realmGet$typeFare`(): String
    fun `realmSet$typeFare`(typeFare: String)
    fun `realmGet$startFare`(): String
    fun `realmSet$startFare`(startFare: String)
}
