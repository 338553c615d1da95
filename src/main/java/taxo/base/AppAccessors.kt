package taxo.base

import android.content.Context
import app.localization.Strings

fun getAppPreferences(): AppPreferences = BaseSingletone.getLocaleProvider()

/**
 * Throws if BaseSingletone has no context yet.
 */
fun getAppContext(): Context = BaseSingletone.getContext()!!

fun getBaseSingleton(): Strings = BaseSingletone.getLocaleStrategy()
