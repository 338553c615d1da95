/*
 * Builds the settings screen as a scrolling vertical list of rows for font size, day and night
 * themes, interface language, speech language, the overlay widget, the navigator app and a
 * password lock. Each row's click opens a picker or dialog that writes the choice to
 * BaseSingletone.preferences. It then either restarts the activity or calls applyValues on that
 * row so it shows the new value. The overlay switch and onActivityResult work as a pair through
 * request code 12345 and overlaySwitchLine. The lateinit row fields are assigned only in
 * injectView, so the callbacks that use them must run after it.
 */
package taxo.metr.ui.settings

import android.content.Intent
import android.content.pm.PackageManager.GET_META_DATA
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.app.ActivityCompat
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.scrollView
import app.localization.ColorScheme
import app.localization.Theme
import app.localization.SizeConfig.settings as uiSettings
import taxo.base.AbstractFragment
import taxo.base.AppConstants
import taxo.base.BaseSingletone
import taxo.base.hasInputText
import taxo.base.getInputText
import taxo.base.setInputText
import taxo.base.settingLine
import taxo.base.settingText
import taxo.base.switchLine
import taxo.base.textInputLayout
import taxo.base.textViewMain
import taxo.base.themedButton
import taxo.base.workButton
import taxo.base.ui.settings.FPalitraEditor
import taxo.base.ui.settings.VSettingLine
import taxo.base.ui.settings.VSwitchLine
import taxo.metr.App
import taxo.metr.app
import taxo.metr.passwordEnabled
import taxo.metr.ui.quanetro.FQuanetro.NavigatorItem
import android.widget.FrameLayout
import taxo.base.topInsetLayout
import taxo.base.fragmentLayout
import taxo.metr.PasswordGate
import taxo.metr.ui.AccountFragment

class SettingsScreen : AccountFragment(BaseSingletone.strings.settings(), false) {
    /**
     * Refreshed through applyValues after a new speech language is picked, so the row text follows
     * the stored value without rebuilding the screen.
     */
    lateinit var speechLangLine: VSettingLine
    /**
     * onActivityResult turns this switch back on when the overlay permission turns out to be
     * granted, so injectView must have run before any result arrives.
     */
    lateinit var overlaySwitchLine: VSwitchLine
    /**
     * editNavi refreshes this row after each choice.
     */
    lateinit var vNavi: VSettingLine
    lateinit var overlayLine: VSettingLine

    override fun injectView(layout: FrameLayout) {
        // Inside the layout builders `this` is the current view, so this alias hands the fragment
        // itself to SpeechInitListener.
        val screen = this@SettingsScreen
        val passwordSet = PasswordGate.isPasswordSet()
        // Picks which of the two password switches is built below: it shows on and leads to the
        // unlock dialog, or shows off and leads to the set-password dialog.
        val locked = passwordSet
        layout.fragmentLayout {
            scrollView {
                linearLayout {
                    orientation = LinearLayout.VERTICAL
                    settingLine({
                        // The stored fontSize is used as an index into sizeOptions, and the
                        // picker's result is stored back as that index.
                        setTexts(BaseSingletone.strings.fontSize(), BaseSingletone.strings.sizeOptions()[BaseSingletone.preferences.fontSize])
                    }) { hostActivity()?.selectSimpleParam(BaseSingletone.strings.fontSize(), BaseSingletone.strings.sizeOptions()) {
                        BaseSingletone.preferences.fontSize = it
                        hostActivity()?.restartWithSettings()
                    } }
                    // each theme row is drawn with the theme it selects
                    val settingsNow = uiSettings
                    // uiSettings is global, so it is swapped to the day theme while this row is
                    // built and then to the night theme for the next row.
                    uiSettings = BaseSingletone.preferences.dayTheme
                    settingText(BaseSingletone.strings.dayTheme()) { selectTheme(BaseSingletone.strings.dayTheme(), BaseSingletone.preferences.dayTheme
                    ) {
                        BaseSingletone.preferences.dayTheme = it
                        hostActivity()?.restartWithSettings()
                    } }
                    uiSettings = BaseSingletone.preferences.nightTheme
                    settingText(BaseSingletone.strings.nightTheme()) { selectTheme(BaseSingletone.strings.nightTheme(), BaseSingletone.preferences.nightTheme
                    ) {
                        BaseSingletone.preferences.nightTheme = it
                        hostActivity()?.restartWithSettings()
                    } }
                    // Restores the theme captured in settingsNow; without this, every row after
                    // the theme rows would be drawn in the night theme.
                    uiSettings = settingsNow
                    settingLine({
                        // The stored language must appear in AppConstants.languages, because its
                        // position in that list is the index into languageOptions.
                        setTexts(BaseSingletone.strings.language(), BaseSingletone.strings.languageOptions()[AppConstants.languages.indexOf(BaseSingletone.preferences.language)])
                    }) { hostActivity()?.selectSimpleParam(BaseSingletone.strings.language(), BaseSingletone.strings.languageOptions()) {
                        // Maps the picked index back to the language code at the same position;
                        // reinitSettings runs before the restart so the new language takes effect
                        // on rebuild.
                        BaseSingletone.preferences.language = AppConstants.languages[it]
                        App.reinitSettings()
                        hostActivity()?.restartWithSettings()
                    } }
                    speechLangLine = settingLine({
                        setTexts(BaseSingletone.strings.billAmountPronunciation(), BaseSingletone.strings.speechLanguageOptions()[AppConstants.languages.indexOf(BaseSingletone.preferences.speechLang)])
                    }, null) { hostActivity()?.selectSimpleParam(BaseSingletone.strings.billAmountPronunciation(), BaseSingletone.strings.speechLanguageOptions()) {
                        BaseSingletone.preferences.speechLang = AppConstants.languages[it]
                        speechLangLine.applyValues()
                        // The sample in the chosen language is spoken once the engine is up.
                        val tts = kotlin.jvm.internal.Ref.ObjectRef<TextToSpeech?>()
                        tts.element = TextToSpeech(app, SpeechInitListener(screen, tts))
                    } }
                    overlaySwitchLine = switchLine(BaseSingletone.strings.showWidget(), BaseSingletone.preferences.widgetState) { x ->
                        if (x == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(app)) {
                            overlaySwitchLine.vState.isChecked = false
                            val context = hostActivity()!!
                            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}"))
                            // The same request code is checked in onActivityResult, which stores
                            // widgetState only if the permission was granted.
                            ActivityCompat.startActivityForResult(hostActivity()!!, intent, 12345, null)
                        } else {
                            // Turning off, or turning on when the permission is already held or
                            // the API is below 23, is stored at once.
                            BaseSingletone.preferences.widgetState = x
                        }
                    }
                    vNavi = settingLine({
                        // The title is read with !! whenever a package is stored, which holds
                        // because editNavi always stores the two together.
                        if (BaseSingletone.preferences.navigatorPackage == null) setTexts(BaseSingletone.strings.navigator(), BaseSingletone.strings.notSet())
                        else setTexts(BaseSingletone.strings.navigator(), BaseSingletone.preferences.navigatorTitle!!)
                    }, null) {
                        // Only packages from AppConstants.navigatorPackages that have a launch
                        // intent are offered, labelled with their application name; any exception
                        // while looking one up leaves that package out.
                        val navis = arrayListOf<NavigatorItem>()
                        AppConstants.navigatorPackages.forEach { packName ->
                            try {
                                val packLaunchIntent = app.packageManager.getLaunchIntentForPackage(packName)
                                if (packLaunchIntent != null) {
                                    val packageInfo = app.packageManager.getPackageInfo(packName, GET_META_DATA)
                                    if (packageInfo != null) {
                                        navis.add(NavigatorItem(packLaunchIntent, app.packageManager.getApplicationLabel(packageInfo.applicationInfo) as String, packName))
                                    }
                                }
                            } catch(e: Exception) { }
                        }
                        editNavi(navis)
                    }
                    // Both password dialogs end by rebuilding the whole screen, so the switch is
                    // redrawn in its new state rather than toggled in place.
                    if (!locked) switchLine(BaseSingletone.strings.password(), 0) {
                        editPassword()
                    } else switchLine(BaseSingletone.strings.password(), 1) {
                        unlockPassword()
                    }
                }
            }
        }
    }

    /**
     * resultCode is not consulted; the overlay permission is queried again instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int) {
        // возврат с экрана разрешения на показ поверх других окон
        if (requestCode == 12345 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val overlayContext = hostActivity()!!
            // If permission is still denied, the stored state and switch are left unchanged.
            if (Settings.canDrawOverlays(overlayContext)) {
                BaseSingletone.preferences.widgetState = 1
                overlaySwitchLine.vState.isChecked = true
            }
        }
    }

    /**
     * With no navigators found, the dialog shows only a message. Otherwise it shows one button per
     * app plus a "not set" button.
     */
    private fun editNavi(navis: ArrayList<NavigatorItem>) = showDialog {
        if (navis.isEmpty()) textViewMain(BaseSingletone.strings.noNavigators())
        else {
            textViewMain(BaseSingletone.strings.selectNavigator())
            navis.forEach { navi ->
                workButton(navi.label) {
                    hideDialog()
                    BaseSingletone.preferences.navigatorPackage = navi.packName
                    BaseSingletone.preferences.navigatorTitle = navi.label
                    vNavi.applyValues()
                }
            }
            workButton(BaseSingletone.strings.notSet()) {
                hideDialog()
                // Only the package is cleared. The old title may stay stored, but the row checks
                // the package first and shows "not set".
                BaseSingletone.preferences.navigatorPackage = null
                vNavi.applyValues()
            }
        }
    }

    /**
     * Both fields are prefilled with the stored password, so pressing save without editing keeps
     * it unchanged.
     */
    private fun editPassword() = showDialog {
        textViewMain(BaseSingletone.strings.setPassword())
        val pass1 = textInputLayout(BaseSingletone.strings.password(), EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)
        val pass2 = textInputLayout(BaseSingletone.strings.repeat(), EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)
        PreferenceManager.getDefaultSharedPreferences(app).getString("password", null)?.let { pass ->
            pass1.setInputText(pass)
            pass2.setInputText(pass)
        }
        linearLayout {
            val nav = workButton(BaseSingletone.strings.remove()) {
                PreferenceManager.getDefaultSharedPreferences(app)
                    .edit().remove("password").apply()
                hideDialog()
                hostActivity()?.restartWithSettings()
            }
            // Both buttons have weight 1, so they split the row equally, with a 4 dp gap to the
            // right of the remove button.
            nav.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                weight = 1f
                setMargins(0, 0, dip(4), 0)
            }
            val nap = workButton(BaseSingletone.strings.save()) {
                // If either field is empty, nothing happens and the dialog stays open.
                if (pass1.hasInputText() and pass2.hasInputText()) {
                    if (pass1.getInputText() != pass2.getInputText())
                        Toast.makeText(context, BaseSingletone.strings.repeatWrong(), Toast.LENGTH_SHORT).show()
                    else {
                        hideDialog()
                        pass1.getInputText().let { pass ->
                            PreferenceManager.getDefaultSharedPreferences(app)
                                .edit().putString("password", pass).apply()
                            // Sets the shared passwordEnabled flag before replacing the root with
                            // a fresh SettingsScreen, which reads the new state.
                            passwordEnabled = true
                            hostActivity()?.setRootFragment(SettingsScreen())
                        }
                    }
                }
            }
            nap.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                weight = 1f
            }
        }
    }

    /**
     * Offers eight preset themes, each built from a six-colour ColorScheme. The last button is
     * drawn in the current theme and opens a palette editor started from its colours. Every path
     * hands the resulting Theme to onClick.
     */
    private fun selectTheme(text: String, theme: Theme, onClick: (Theme) -> Unit) = showDialog {
        themedButton("White", ColorScheme(0x000000, 0xaa6100,
            0xf0f0f0, 0x000000, 0xffffff, 0xb0b0b0
        ).toTheme(), onClick)
        themedButton("Orange", ColorScheme(0x000000, 0xbf360c,
            0xfff3e0, 0x795548, 0xffffff, 0xccc0ae
        ).toTheme(), onClick)
        themedButton("Light Blue", ColorScheme(0x000000, 0xd84315,
            0xe1f5fe, 0x001064, 0xb3e5fc, 0xb3e5fc
        ).toTheme(), onClick)
        themedButton("Dark Blue", ColorScheme(0xffecb3, 0xffe100,
            0x000321, 0xffffff, 0x000321, 0x171931
        ).toTheme(), onClick)
        themedButton("Black", ColorScheme(0xffffff, 0xffe100,
            0x202020, 0xffffff, 0x000000, 0x505050
        ).toTheme(), onClick)
        themedButton("Brown", ColorScheme(0xfff3e0, 0xffb74d,
            0x4b2c20, 0xffffb0, 0x4b2c20, 0xa98274
        ).toTheme(), onClick)
        themedButton("Dark Cyan", ColorScheme(0xf1f8e9, 0xff8a65,
            0x00363a, 0xfff59d, 0x006064, 0x006064
        ).toTheme(), onClick)
        themedButton("Dark Green", ColorScheme(0xffffcf, 0xff9800,
            0x003300, 0xfff59d, 0x1b5e20, 0x1b5e20
        ).toTheme(), onClick)
        themedButton(BaseSingletone.strings.edit(), theme) {
            // The editor opens only when profiStatusFlow holds 2. Any other value shows an alert
            // whose action calls onSetup.
            if (BaseSingletone.profiStatusFlow.value == 2) hostActivity()?.addFragment(FPalitraEditor(theme.colors) { scheme -> onClick(scheme.toTheme()) })
            else showAlert(BaseSingletone.strings.profiSubscription(), BaseSingletone.strings.editThemeActivateHint(), {
                hostActivity()?.onSetup()
            }) {}
        }
    }

    private fun unlockPassword() = showDialog {
        textViewMain(BaseSingletone.strings.unlockPassword())
        val pass1 = textInputLayout(BaseSingletone.strings.password(), EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)
        workButton(BaseSingletone.strings.ok()) {
            // The entered text is compared with the string stored under "password"; on a mismatch
            // a toast appears and the dialog stays open.
            pass1.getInputText().let { pass ->
                val password = PreferenceManager.getDefaultSharedPreferences(app).getString("password", null)
                if (pass != password)
                    Toast.makeText(context, BaseSingletone.strings.passwordWrong(), Toast.LENGTH_SHORT).show() else {
                    hideDialog()
                    // Only the passwordEnabled flag is cleared here; the stored password string is
                    // kept.
                    passwordEnabled = false
                    hostActivity()?.setRootFragment(SettingsScreen())
                }
            }
        }
    }

}

/**
 * The label of a navigator app whose package info came back without an application info (the
 * platform declares it nullable since API 33); the package is then looked up by name.
 */
private fun android.content.pm.PackageManager.getApplicationLabel(info: android.content.pm.ApplicationInfo?): CharSequence {
    // A null info throws PackageManagerNameNotFound, which the navigator loop's catch turns into
    // skipping that package. A non-null info goes to the platform member, which Kotlin prefers
    // over this extension for a non-null argument.
    return getApplicationLabel(info ?: throw PackageManagerNameNotFound())
}

/**
 * Subclasses NameNotFoundException, so any handler for that platform exception also catches it.
 */
private class PackageManagerNameNotFound : android.content.pm.PackageManager.NameNotFoundException()
