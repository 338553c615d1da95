/*
 * Holds two fixed lists: the language codes the app accepts and Android package names of
 * navigation apps.
 */
package taxo.base

object AppConstants {
    /**
     * AppPreferences.language returns a stored code only if it appears here, and "default"
     * otherwise; "default" is itself the first entry.
     */
    val languages = arrayOf("default", "ru", "en", "uk", "es", "nl", "ky", "be")

    val navigatorPackages = arrayOf(
        "ru.yandex.yandexnavi",
        "ru.yandex.yandexmaps",
        "com.mapfactor.navigator",
        "ru.dublgis.dgismobile",
        "com.navitel",
        "com.magnetic.openmaps",
        "com.sygic.aura",
        "com.google.android.apps.maps",
        "com.navikey.seven_ways",
        "appinventor.ai_nightclubtorino.Navigator",
        "net.osmand.plus",
        "net.osmand",
        "com.waze",
        "cityguide.probki.net",
        "net.probki.bgeo",
        "com.cdcom.naviapps.progorod",
        "com.tomtom.gplay.navapp",
        "com.nng.igo.primong.igoworld",
        "com.nng.igoprimoisr.javaclient",
        "com.navngo.igo.javaclient",
        "com.basarsoft.igonextgen.javaclient",
        "com.mapswithme.maps.pro"
    )

}

