package taxo.base

object AppConstants {
    /**
     * "default" must stay in this list. getLanguage returns it as the fallback and rejects any
     * stored value not listed here.
     */
    @get:JvmName("languagesValue")
    val languages = arrayOf("default", "ru", "en", "uk", "es", "nl", "ky", "be")

    fun getLanguages() = languages

    /**
     * Android package names of navigation apps, returned in the listed order.
     */
    private val navigatorPackages = arrayOf(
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

    fun getNavigatorPackages() = navigatorPackages
}

/** The lists under the names the settings screen imports them by. */
val languages: Array<String> get() = AppConstants.getLanguages()
val navigatorPackages: Array<String> get() = AppConstants.getNavigatorPackages()
