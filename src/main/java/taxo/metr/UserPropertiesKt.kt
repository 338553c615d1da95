/*
 * Copies the BaseSingletone language and locale tag to analytics user properties, plus both joined
 * by a hyphen; does nothing while analytics is null.
 */
package taxo.metr

import taxo.base.AnalyticsLogger
import taxo.base.BaseSingletone

fun setUserProperties() {
    AnalyticsLogger.analytics?.setUserProperty("locale", BaseSingletone.language)
    AnalyticsLogger.analytics?.setUserProperty("lang", BaseSingletone.localeTag)
    AnalyticsLogger.analytics?.setUserProperty("locale_lang", "${BaseSingletone.language}-${BaseSingletone.localeTag}")
}
