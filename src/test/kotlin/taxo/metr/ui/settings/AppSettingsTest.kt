/*
 * Robolectric tests of the app settings screen, opened from the drawer of an activity built
 * through one controller per test. Several settings restart the activity, so act always reads the
 * controller's current activity rather than keeping one. Choices are made by tapping texts in the
 * top view and checked in the process-wide preferences. Tests that change the language or the
 * password state restore them at the end for the tests that follow.
 */
package taxo.metr.ui.settings

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.view.ViewGroup
import android.widget.Switch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.util.Locale
import taxo.base.AppConstants
import taxo.base.BaseSingletone
import taxo.metr.Act
import taxo.metr.PasswordGate
import taxo.metr.dialogTexts
import taxo.metr.tap
import taxo.metr.text
import taxo.metr.texts
import taxo.metr.top
import taxo.metr.type

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    private val s get() = BaseSingletone.strings()
    private val prefs get() = BaseSingletone.preferences

    /** The app settings screen opened from the drawer; [act] gives the activity (it restarts after some settings). */
    private val controller = Robolectric.buildActivity(Act::class.java)
    private val act: Act get() = controller.get()

    private fun openSettings() {
        controller.setup()
        ShadowLooper.idleMainLooper()
        act.vSettingsAppMenu.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(act.getCurrentFragment() is SettingsScreen)
    }

    /**
     * A setting's switch is the second child of its label's parent; the cast fails if a row is
     * laid out otherwise.
     */
    private fun switch(label: String) = (act.top().text(label).parent as ViewGroup).getChildAt(1) as Switch

    @Test
    fun fontSizeThemeAndLanguageAreStoredAndTheActivityRestartsWithThem() {
        openSettings()
        // Each of these restarts the activity (here it comes back on its first screen).
        fun reopen(): Act = act.also { it.vSettingsAppMenu.performClick(); ShadowLooper.idleMainLooper() }
        val first = act
        act.top().tap(s.fontSize())
        // The option at index 2 is stored as fontSize 2, and the restart leaves a new activity.
        act.top().tap(s.sizeOptions()[2])
        assertEquals(2, prefs.fontSize)
        assertNotSame(first, act)

        reopen().top().tap(s.nightTheme())
        act.top().tap("Dark Green")
        assertEquals(0x003300, prefs.nightTheme.colors.tertiaryColor)

        val english = s.settings()
        reopen().top().tap(s.language())
        // The language options follow the order of AppConstants.languages, so an option is found
        // by its code's index there.
        act.top().tap(s.languageOptions()[AppConstants.languages.indexOf("es")])
        assertEquals("es", prefs.language)
        // The strings follow the new language at once, and the restarted activity's header shows
        // the translated title.
        assertNotEquals(english, s.settings())
        assertEquals(s.settings(), reopen().vHeaderText.text.toString())
        // The language is put back and the settings re-read, so later tests see the default
        // strings.
        prefs.language = "default"
        taxo.metr.App.reinitSettings()
    }

    @Test
    fun theSpeechLanguageIsStoredAndItsSampleSpoken() {
        openSettings()
        val i = AppConstants.languages.indexOf("en")
        act.top().tap(s.billAmountPronunciation())
        act.top().tap(s.speechLanguageOptions()[i])
        assertEquals("en", prefs.speechLang)
        // The engine comes up with the chosen language and the sample in it is spoken.
        ShadowTextToSpeech.addLanguageAvailability(Locale("en"))
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(s.pronunciationMessages()[i], shadowOf(tts).lastSpokenText)

        // Turned off is stored with no message, and its empty sample says nothing.
        act.top().tap(s.billAmountPronunciation())
        // Option 0 turns speech off and is stored as the first language code.
        act.top().tap(s.speechLanguageOptions()[0])
        val off = ShadowTextToSpeech.getLastTextToSpeechInstance()
        shadowOf(off).onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(AppConstants.languages[0], prefs.speechLang)
        assertEquals("", shadowOf(off).lastSpokenText.orEmpty())
        assertTrue(act.dialogTexts().isEmpty())

        // A language the engine lacks is not spoken: the first one is stored instead, and a message says so.
        act.top().tap(s.billAmountPronunciation())
        // No availability is added for Spanish, so the engine lacks it.
        act.top().tap(s.speechLanguageOptions()[AppConstants.languages.indexOf("es")])
        val lacking = ShadowTextToSpeech.getLastTextToSpeechInstance()
        shadowOf(lacking).onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(AppConstants.languages[0], prefs.speechLang)
        assertEquals(null, shadowOf(lacking).lastSpokenText)
        assertTrue(act.dialogTexts().texts().contains(BaseSingletone.strings().speechCheckError()))
    }

    @Test
    fun theFloatingWidgetAsksForTheOverlayPermissionAndTurnsOnOnceGranted() {
        // Overlays are refused at first, so turning the switch on must ask for the permission.
        ShadowSettings.setCanDrawOverlays(false)
        openSettings()
        switch(s.showWidget()).performClick()
        val asked = shadowOf(act).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.action)
        // The switch stays off until the permission result comes back.
        assertEquals(false, switch(s.showWidget()).isChecked)

        ShadowSettings.setCanDrawOverlays(true)
        // The result arrives with overlays now allowed, so the switch turns on and widget state 1
        // is stored.
        shadowOf(act).receiveResult(asked.intent, Activity.RESULT_OK, Intent())
        assertEquals(true, switch(s.showWidget()).isChecked)
        assertEquals(1, prefs.widgetState)
    }

    @Test
    fun aNavigatorIsPickedAmongTheInstalledOnes() {
        val pm = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().packageManager)
        // Installing the package alone is not enough: the launcher intent for it must resolve,
        // which the resolve info below provides.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.mapfactor.navigator")
        pm.installPackage(android.content.pm.PackageInfo().apply {
            packageName = "com.mapfactor.navigator"
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.mapfactor.navigator"; nonLocalizedLabel = "Navigator" }
        })
        pm.addResolveInfoForIntent(launch, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.mapfactor.navigator"; name = "Main" }
        })
        openSettings()
        act.top().tap(s.navigator())
        // The list shows the package's label from its application info.
        act.top().tap("Navigator")
        assertEquals("com.mapfactor.navigator", prefs.navigatorPackage)
        act.top().text("Navigator")
    }

    @Test
    fun aPasswordSetOnTheScreenIsAskedToUnlockAndCanBeRemoved() {
        openSettings()
        switch(s.password()).performClick()
        // The new password is typed into both fields before saving.
        act.top().type(s.password(), "1234")
        act.top().type(s.repeat(), "1234")
        act.top().tap(s.save())
        assertTrue(PasswordGate.isPasswordSet())
        assertTrue(switch(s.password()).isChecked)

        switch(s.password()).performClick()
        // Turning the switch off asks for the password; a wrong one only shows a toast and leaves
        // the password set.
        act.top().type(s.password(), "9999")
        act.top().tap(s.ok())
        assertEquals(s.passwordWrong(), ShadowToast.getTextOfLatestToast())
        assertTrue(PasswordGate.isPasswordSet())
        act.top().type(s.password(), "1234")
        act.top().tap(s.ok())
        assertTrue(!PasswordGate.isPasswordSet())

        switch(s.password()).performClick()
        act.top().tap(s.remove())
        assertEquals(null, android.preference.PreferenceManager.getDefaultSharedPreferences(act).getString("password", null))
        taxo.metr.passwordEnabled = true
    }
}
