/*
 * Checks language choice through BaseSingletone, using a plain Application so that only the
 * context set before each test applies. Every offered language must give its own text, default
 * must follow the device qualifier, and an unknown tag must fall back to English.
 */
package app.localization

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import taxo.base.AppConstants
import taxo.base.BaseSingletone

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalizationTest {

    @Before
    fun setUp() {
        BaseSingletone.setContext(RuntimeEnvironment.getApplication())
    }

    /** As App.onCreate does: the language setting is handed to setLocale. */
    private fun chooseLanguage(tag: String): Strings {
        BaseSingletone.preferences.language = tag
        BaseSingletone.setLocale(BaseSingletone.preferences.language)
        return BaseSingletone.strings()
    }

    @Test
    fun eachOfferedLanguageShowsItsOwnTexts() {
        // The default entry is left out because it follows the device language. The set comparison
        // fails if two languages share a text, and the message then lists them all.
        val texts = AppConstants.languages.filter { it != "default" }.map { chooseLanguage(it).exitApp() }
        assertEquals(texts.toString(), texts.size, texts.toSet().size)
        assertEquals("Закрыть приложение", chooseLanguage("ru").exitApp())
        assertEquals("Exit app", chooseLanguage("en").exitApp())
    }

    @Test
    @Config(qualifiers = "es")
    fun defaultTakesTheDeviceLanguage() {
        assertEquals(SpanishStrings().exitApp(), chooseLanguage("default").exitApp())
    }

    @Test
    @Config(qualifiers = "fr")
    fun unknownLanguageFallsBackToEnglish() {
        // Russian is chosen first, so an English result shows a real fallback rather than a
        // language left over from before.
        chooseLanguage("ru")
        assertEquals("Exit app", chooseLanguage("xx").exitApp())
    }
}
