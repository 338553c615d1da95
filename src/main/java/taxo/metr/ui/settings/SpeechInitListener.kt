package taxo.metr.ui.settings

import android.speech.tts.TextToSpeech
import java.util.Locale
import kotlin.jvm.internal.Ref
import taxo.base.AppConstants
import taxo.base.BaseSingletone

/**
 * Init result arrives asynchronously; the engine is read from the Ref's element, which may still
 * be null, so its calls are null-safe.
 */
class SpeechInitListener(
    private val screen: SettingsScreen,
    private val textToSpeechRef: Ref.ObjectRef<TextToSpeech?>
) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        // Returns when the screen is already closed by the time the engine finishes initializing.
        if (screen.isDestroyed()) return
        if (status != TextToSpeech.ERROR) {
            try {
                val accepted = textToSpeechRef.element?.setLanguage(Locale(BaseSingletone.preferences.speechLang))
                // An engine without the language answers with a negative code rather than throwing;
                // the first entry ("Turned off") is no language, so its answer is no failure.
                if (accepted != null && accepted < TextToSpeech.LANG_AVAILABLE &&
                    BaseSingletone.preferences.speechLang != AppConstants.languages[0]) throw IllegalArgumentException("speech language not available")
            } catch (e: Exception) {
                // язык не принят — возвращаемся к первому из списка
                BaseSingletone.preferences.speechLang = AppConstants.languages[0]
                // Refresh the line so it shows the fallback language just stored.
                screen.speechLangLine.applyValues()
                screen.showAccountAlert(BaseSingletone.strings().speechCheckError())
                return
            }

            val i =
                AppConstants.languages.indexOf(BaseSingletone.preferences.speechLang)
            // QUEUE_FLUSH drops any queued speech, so only the sample for the current language
            // plays.
            textToSpeechRef.element?.speak(
                BaseSingletone.strings().pronunciationMessages()[i],
                TextToSpeech.QUEUE_FLUSH,
                null
            )
        } else {
            screen.showAccountAlert(BaseSingletone.strings().speechCheckError())
            // Engine failed: fall back to the first language so the stored setting stays usable.
            BaseSingletone.preferences.speechLang = AppConstants.languages[0]
            screen.speechLangLine.applyValues()
        }
    }
}
