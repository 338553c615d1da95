package taxo.base

import android.content.Context
import app.localization.Strings

fun getAppPreferences(): AppPreferences = BaseSingletone.getLocaleProvider()

/**
 * Throws if BaseSingletone has no context yet.
 */
fun getAppContext(): Context = BaseSingletone.context!!

fun getBaseSingleton(): Strings = BaseSingletone.getLocaleStrategy()

// The names callers reach the context, the strings object and the preferences by.
@get:JvmName("appContextValue")
val appContext: Context get() = getAppContext()
fun appContext(): Context = getAppContext()
@get:JvmName("baseSingletonValue")
val baseSingleton: Strings get() = getBaseSingleton()
val appStrings: Strings get() = getBaseSingleton()
fun appStrings(): Strings = getBaseSingleton()
val appPrefs: AppPreferences get() = getAppPreferences()
val appSingleton: AppAccessors get() = AppAccessors

object AppAccessors {
    @get:JvmName("appContextValue")
    val appContext: Context get() = getAppContext()
    fun getAppContext(): Context = taxo.base.getAppContext()
    @get:JvmName("baseSingletonValue")
    val baseSingleton: Strings get() = getBaseSingleton()
    fun getBaseSingleton(): Strings = taxo.base.getBaseSingleton()
    val preferences: AppPreferences get() = getAppPreferences()
    fun strings(): Strings = getBaseSingleton()
    fun locale(): Strings = getBaseSingleton()
}
