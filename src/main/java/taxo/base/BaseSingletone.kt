/*
 * Holds app-wide state in one process-wide object: the Android context, font scale, preferences,
 * the active localized strings and a Profi status flow. setContext must run before setLocale.
 * setLocale reads the system locale through that context, then picks a strings set from the
 * requested tag or, failing that, the system language. The Profi status merges a public counter
 * flow with a private activation flag into one eagerly shared StateFlow, which is read under three
 * names.
 */
package taxo.base

import android.annotation.SuppressLint
import android.content.Context
import app.localization.SizeConfig
import java.util.ArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import app.localization.AppStrings
import app.localization.DutchStrings
import app.localization.KyrgyzStrings
import app.localization.LocalizedStrings
import app.localization.SpanishStrings
import app.localization.Strings
import app.localization.QuanetroText
import app.localization.UkrainianStrings

/**
 * Keeping a Context in a static object raises this lint warning; the context stays referenced
 * until setContext replaces it.
 */
@SuppressLint("StaticFieldLeak")
object BaseSingletone {

    var context: Context? = null
        private set

    var fontScale: Float = 1.0f
        private set
    val preferences = AppPreferences()
    var strings: Strings = AppStrings()
        private set
    fun strings(): Strings = strings

    var language = ""
        private set

    fun setContext(context: Context?) {
        this.context = context
    }

    fun setFontScale(scale: Float) {
        this.fontScale = scale
    }

    /**
     * Applies the stored theme again, so views built after a theme type, font scale or
     * configuration change take the current colours.
     */
    fun resetSettings() {
        SizeConfig.settings = preferences.getCurrentTheme()
    }

    var localeTag = ""
        private set

    fun setLocale(tag: String) {

        val locales = ArrayList<String>()
        locales.add(tag)

        localeTag = tag
        // Throws NullPointerException unless setContext has been given a non-null context first.
        val context = context!!
        // language holds the system's first locale language, not the requested tag; e.g.
        // setLocale("xx") on an English system sets localeTag "xx", language "en" and picks
        // AppStrings.
        val langTag =
            context.resources.configuration.let {
                androidx.core.os.ConfigurationCompat.getLocales(
                    it
                )
            }.get(0)!!.language
        locales.add(langTag)
        language = langTag

        // The first supported language wins: the given tag, then the system locale.
        for (locLang in locales) {
            // Example: tag "es" on a "ru" system selects SpanishStrings, and the return skips the
            // fallback below.
            when (locLang) {
                "en" -> AppStrings()
                "ru" -> LocalizedStrings()
                "uk" -> UkrainianStrings()
                "ky" -> KyrgyzStrings()
                "be" -> QuanetroText()
                "es" -> SpanishStrings()
                "nl" -> DutchStrings()
                else -> null
            }?.apply {
                strings = this
                return
            }
        }
        // Reached only when neither entry matches, giving the same set the "en" entry picks.
        strings = AppStrings()
    }

    /**
     * Public and writable; while the activation flag is false, its value passes straight through
     * isProfiActivated.
     */
    val profiCounterFlow = MutableStateFlow(0)
    private val profiActivatedFlow = MutableStateFlow(false)

    // 2 while activated, otherwise the counter value.
    val isProfiActivated: StateFlow<Int> =
        profiCounterFlow
            .combine(profiActivatedFlow) { counter, active ->
                if (active) 2 else counter
            }
            .stateIn(
                GlobalScope,
                SharingStarted.Eagerly,
                0
            )

    // The names callers read the Profi status by.
    val profiStatusFlow: StateFlow<Int> get() = isProfiActivated
    val licenseType: StateFlow<Int> get() = isProfiActivated
    fun licenseLevel(): StateFlow<Int> = isProfiActivated
}
