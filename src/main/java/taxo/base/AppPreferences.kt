/*
 * Reads and writes user settings in the private "config" SharedPreferences file: navigator choice,
 * languages, font size, widget state and the day and night color themes. Themes are stored as Gson
 * JSON of a ColorScheme and turned into a Theme on every read. Font size, widget state and theme
 * type are cached in this instance after the first read, and their setters update the cache and
 * the file together. When no theme data exists yet, initThemeDefaults derives it from the older
 * "UITheme" key, and changes to the active theme are pushed to SizeConfig.settings.
 */
package taxo.base

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import app.localization.ColorScheme
import app.localization.SizeConfig
import app.localization.Theme

class AppPreferences {
    /**
     * Null means not read yet; each cache lives only in this instance, so once a value is cached,
     * later writes to the file from elsewhere are not seen.
     */
    private var cachedThemeType: Int? = null
    private var cachedShowWidget: Int? = null
    private var cachedFontSize: Int? = null

    var navigatorTitle: String?
        get() = getPreferences().getString("navigatorTitle", null)
        set(value) = getPreferences().edit().putString("navigatorTitle", value).apply()
    var navigatorPackage: String?
        get() = getPreferences().getString("navigatorPN", null)
        set(value) = getPreferences().edit().putString("navigatorPN", value).apply()

    /**
     * Unlike language, the stored value is returned without checking it against AppConstants.
     */
    var speechLang: String
        get() = getPreferences().getString("speechLang", "default")!!
        set(lang) = getPreferences().edit().putString("speechLang", lang).apply()

    var language: String
        get() {
            // Example: a stored "de" is not in AppConstants.languages, so the getter returns
            // "default"; the setter stores any string as given.
            val lang = getPreferences().getString("language", "default")!!
            return if (AppConstants.languages.contains(lang)) lang else "default"
        }
        set(lang) = getPreferences().edit().putString("language", lang).apply()

    companion object {
        private fun getPreferences(): SharedPreferences = appContext.getSharedPreferences("config", Context.MODE_PRIVATE)
    }

    var fontSize: Int
        get() {
            if (cachedFontSize == null) {
                cachedFontSize = getPreferences().getInt("fontSize", 1)
            }
            return cachedFontSize!!
        }
        set(size) { cachedFontSize = size; getPreferences().edit().putInt("fontSize", size).apply() }

    var widgetState: Int
        get() {
            if (cachedShowWidget == null) {
                cachedShowWidget = getPreferences().getInt("show_widget", 0)
            }
            return cachedShowWidget!!
        }
        set(value) { cachedShowWidget = value; getPreferences().edit().putInt("show_widget", value).apply() }

    fun getCurrentTheme(): Theme {
        // Type 0 picks the day theme; every other value, including 1, picks the night theme.
        return if (this.themeType == 0) this.dayTheme else this.nightTheme
    }

    var dayTheme: Theme
        get() {
            var colorJson = getPreferences().getString("UIThemeDay", null)
            // With no stored day theme, initThemeDefaults writes both themes and the key is read
            // again; the dark preset JSON covers a read that still finds nothing.
            if (colorJson == null) initThemeDefaults().also { colorJson = getPreferences().getString("UIThemeDay", null) }
            if (colorJson == null) colorJson = Gson().toJson(ColorScheme.ColorPresets.darkScheme())
            return Gson().fromJson(colorJson, ColorScheme::class.java).toTheme()
        }
        set(theme) {
            getPreferences().edit().putString("UIThemeDay", Gson().toJson(theme.toColorScheme())).apply()
            // Only the theme currently shown is pushed to SizeConfig.settings; saving the inactive
            // theme just stores it.
            if (themeType == 0) SizeConfig.settings = theme
        }

    var nightTheme: Theme
        get() {
            var colorJson = getPreferences().getString("UIThemeNight", null)
            if (colorJson == null) initThemeDefaults().also { colorJson = getPreferences().getString("UIThemeNight", null) }
            if (colorJson == null) colorJson = Gson().toJson(ColorScheme.ColorPresets.contrastScheme())
            return Gson().fromJson(colorJson, ColorScheme::class.java).toTheme()
        }
        set(theme) {
            getPreferences().edit().putString("UIThemeNight", Gson().toJson(theme.toColorScheme())).apply()
            if (themeType == 1) SizeConfig.settings = theme
        }

    var themeType: Int
        get() {
            if (cachedThemeType == null) {
                // -1 means no type was ever stored; initThemeDefaults then stores one, and the
                // second read, defaulting to 0, picks it up because apply updates the in-memory
                // preferences at once.
                cachedThemeType = getPreferences().getInt("UIThemeType", -1)
                if (cachedThemeType == -1) initThemeDefaults().also { cachedThemeType = getPreferences().getInt("UIThemeType", 0) }
            }
            return cachedThemeType!!
        }
        set(type) {
            cachedThemeType = type
            getPreferences().edit().putInt("UIThemeType", type).apply()
            // Reapplies whichever theme the new type selects, read back from preferences.
            SizeConfig.settings = getCurrentTheme()
        }

    // Derives the day/night themes and the theme type from the older "UITheme" setting
    private fun initThemeDefaults() {
        // Each branch sets cachedThemeType before calling the setters. Otherwise themeType inside
        // the dayTheme setter would find the cache empty and re-enter this method. Any unknown old
        // value gives type 1 with the light night scheme.
        val oldType = getPreferences().getInt("UITheme", 0)
        // Example: an old value of 1 stores dark as the day theme and contrast as the night theme
        // with type 1, so getCurrentTheme returns the contrast theme.
        when (oldType) {
            1 -> { cachedThemeType = 1; dayTheme = ColorScheme.ColorPresets.darkScheme().toTheme(); nightTheme = ColorScheme.ColorPresets.contrastScheme().toTheme(); themeType = 1 }
            0 -> { cachedThemeType = 0; dayTheme = ColorScheme.ColorPresets.darkScheme().toTheme(); nightTheme = ColorScheme.ColorPresets.contrastScheme().toTheme(); themeType = 0 }
            else -> { cachedThemeType = 1; dayTheme = ColorScheme.ColorPresets.darkScheme().toTheme(); nightTheme = ColorScheme.ColorPresets.lightScheme().toTheme(); themeType = 1 }
        }
    }
}
