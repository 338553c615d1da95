package taxo.base

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import app.localization.ColorScheme
import app.localization.SizeConfig
import app.localization.Theme

/**
 * Keeps the theme type, widget flag and font size in memory after the first read. Setters update
 * both the cache and the stored value. The cache belongs to this instance only.
 */
class AppPreferences {
    private var cachedThemeType: Int? = null
    private var cachedShowWidget: Int? = null
    private var cachedFontSize: Int? = null

    companion object {
        fun getNavigatorTitle(): String? = getPreferences().getString("navigatorTitle", null)
        fun getNavigatorPackage(): String? = getPreferences().getString("navigatorPN", null)
        fun setNavigatorTitle(value: String?) = getPreferences().edit().putString("navigatorTitle", value).apply()
        fun setNavigatorPackage(value: String?) = getPreferences().edit().putString("navigatorPN", value).apply()

        fun setLanguage(lang: String) = getPreferences().edit().putString("language", lang).apply()
        fun setSpeechLang(lang: String) = getPreferences().edit().putString("speechLang", lang).apply()

        /**
         * Unlike getLanguage, the stored value is returned without checking it against
         * AppConstants.
         */
        fun getSpeechLang(): String = getPreferences().getString("speechLang", "default")!!

        fun getLanguage(): String {
            val lang = getPreferences().getString("language", "default")!!
            // A stored code that is not in AppConstants falls back to "default".
            return if (AppConstants.getLanguages().contains(lang)) lang else "default"
        }

        /**
         * All values live in the private "config" file. This throws if BaseSingletone has no
         * context yet.
         */
        private fun getPreferences(): SharedPreferences = getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE)
    }

    fun getFontSize(): Int {
        if (cachedFontSize == null) {
            cachedFontSize = getPreferences().getInt("fontSize", 1)
        }
        return cachedFontSize!!
    }

    fun getShowWidget(): Int {
        if (cachedShowWidget == null) {
            cachedShowWidget = getPreferences().getInt("show_widget", 0)
        }
        return cachedShowWidget!!
    }

    fun getCurrentTheme(): Theme {
        // 0 selects the day theme; any other value selects the night theme.
        return if (this.getThemeType() == 0) this.getDayTheme() else this.getNightTheme()
    }

    fun getDayTheme(): Theme {
        var colorJson = getPreferences().getString("UIThemeDay", null)
        // A missing day theme triggers first-run defaults and then a re-read. The next line covers
        // the case where the value is still absent.
        if (colorJson == null) initThemeDefaults().also { colorJson = getPreferences().getString("UIThemeDay", null) }
        if (colorJson == null) colorJson = Gson().toJson(ColorScheme.ColorPresets.darkScheme())
        return Gson().fromJson(colorJson, ColorScheme::class.java).toTheme()
    }

    fun getNightTheme(): Theme {
        var colorJson = getPreferences().getString("UIThemeNight", null)
        if (colorJson == null) initThemeDefaults().also { colorJson = getPreferences().getString("UIThemeNight", null) }
        if (colorJson == null) colorJson = Gson().toJson(ColorScheme.ColorPresets.contrastScheme())
        return Gson().fromJson(colorJson, ColorScheme::class.java).toTheme()
    }

    fun getThemeType(): Int {
        if (cachedThemeType == null) {
            // -1 marks "never stored". In that case the defaults are written and then read back,
            // with 0 used if still missing.
            cachedThemeType = getPreferences().getInt("UIThemeType", -1)
            if (cachedThemeType == -1) initThemeDefaults().also { cachedThemeType = getPreferences().getInt("UIThemeType", 0) }
        }
        return cachedThemeType!!
    }

    fun setFontSize(size: Int) { cachedFontSize = size; getPreferences().edit().putInt("fontSize", size).apply() }
    fun setShowWidget(value: Int) { cachedShowWidget = value; getPreferences().edit().putInt("show_widget", value).apply() }

    fun setDayTheme(theme: Theme) {
        getPreferences().edit().putString("UIThemeDay", Gson().toJson(theme.toColorScheme())).apply()
        // Layout settings are refreshed only when the edited theme is the active one.
        if (getThemeType() == 0) SizeConfig.setSettings(theme)
    }

    fun setNightTheme(theme: Theme) {
        getPreferences().edit().putString("UIThemeNight", Gson().toJson(theme.toColorScheme())).apply()
        if (getThemeType() == 1) SizeConfig.setSettings(theme)
    }

    fun setThemeType(type: Int) {
        // The cache is set first, so getCurrentTheme below sees the new type.
        cachedThemeType = type
        getPreferences().edit().putInt("UIThemeType", type).apply()
        SizeConfig.setSettings(getCurrentTheme())
    }

    // Derives the day/night themes and the theme type from the older "UITheme" setting
    private fun initThemeDefaults() {
        // Each branch sets cachedThemeType before calling the setters. Otherwise getThemeType
        // inside setDayTheme would find the cache empty and re-enter this method. Any unknown old
        // value gives type 1 with the light night scheme.
        val oldType = getPreferences().getInt("UITheme", 0)
        when (oldType) {
            1 -> { cachedThemeType = 1; setDayTheme(ColorScheme.ColorPresets.darkScheme().toTheme()); setNightTheme(ColorScheme.ColorPresets.contrastScheme().toTheme()); setThemeType(1) }
            0 -> { cachedThemeType = 0; setDayTheme(ColorScheme.ColorPresets.darkScheme().toTheme()); setNightTheme(ColorScheme.ColorPresets.contrastScheme().toTheme()); setThemeType(0) }
            else -> { cachedThemeType = 1; setDayTheme(ColorScheme.ColorPresets.darkScheme().toTheme()); setNightTheme(ColorScheme.ColorPresets.lightScheme().toTheme()); setThemeType(1) }
        }
    }
}
