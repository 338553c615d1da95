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
import taxo.base.BaseSingletone
import taxo.base.baseSingleton
import taxo.base.preferences
import taxo.base.languages
import taxo.base.navigatorPackages
import taxo.base.hasInputText
import taxo.base.getInputText
import taxo.base.setInputText
import taxo.base.settingLine
import taxo.base.settingText
import taxo.base.switchLine
import taxo.base.textInputLayout
import taxo.base.mainTextViewDefault
import taxo.base.themedButton
import taxo.base.workButton
import taxo.base.ui.settings.FPalitraEditor
import taxo.base.ui.settings.VSettingLine
import taxo.base.ui.settings.VSwitchLine
import taxo.metr.app
import taxo.metr.passwordEnabled
import taxo.metr.ui.quanetro.FQuanetro.NavigatorItem
import android.widget.FrameLayout
import taxo.base.AppAccessors
import taxo.base.topInsetLayout
import taxo.base.fragmentLayout
import taxo.metr.PasswordGate
import taxo.metr.ui.AccountFragment

class SettingsScreen : AccountFragment(AppAccessors.baseSingleton.settings(), false) {
    lateinit var vSpeenLang: VSettingLine
    lateinit var vWidget: VSwitchLine
    lateinit var vNavi: VSettingLine
    val speechLangLine: VSettingLine get() = vSpeenLang
    val overlaySwitchLine: VSwitchLine get() = vWidget
    lateinit var overlayLine: VSettingLine

    override fun injectView(layout: FrameLayout) {
        val screen = this@SettingsScreen
        val passwordSet = PasswordGate.isPasswordSet()
        val locked = passwordSet
        layout.fragmentLayout {
            scrollView {
                linearLayout {
                    orientation = LinearLayout.VERTICAL
                    settingLine({
                        setTexts(BaseSingletone.localeStrategy.fontSize(), BaseSingletone.localeStrategy.sizeOptions()[BaseSingletone.localeProvider.fontSize])
                    }) { activityOrNull()?.selectSimpleParam(baseSingleton.fontSize(), baseSingleton.sizeOptions()) {
                        preferences.fontSize = it
                        metrActivity()?.restartWithSettings()
                    } }
                    // each theme row is drawn with the theme it selects
                    val settingsNow = uiSettings
                    uiSettings = BaseSingletone.localeProvider.dayTheme
                    settingText(BaseSingletone.localeStrategy.dayTheme()) { selectTheme(BaseSingletone.localeStrategy.dayTheme(), BaseSingletone.localeProvider.dayTheme
                    ) {
                        preferences.dayTheme = it
                        metrActivity()?.restartWithSettings()
                    } }
                    uiSettings = BaseSingletone.localeProvider.nightTheme
                    settingText(BaseSingletone.localeStrategy.nightTheme()) { selectTheme(BaseSingletone.localeStrategy.nightTheme(), BaseSingletone.localeProvider.nightTheme
                    ) {
                        preferences.nightTheme = it
                        metrActivity()?.restartWithSettings()
                    } }
                    uiSettings = settingsNow
                    settingLine({
                        setTexts(BaseSingletone.localeStrategy.language(), BaseSingletone.localeStrategy.languageOptions()[languages.indexOf(BaseSingletone.localeProvider.language)])
                    }) { activityOrNull()?.selectSimpleParam(baseSingleton.language(), baseSingleton.languageOptions()) {
                        BaseSingletone.localeProvider.language = languages[it]
                        app.reinitSettings()
                        metrActivity()?.restartWithSettings()
                    } }
                    vSpeenLang = settingLine({
                        setTexts(BaseSingletone.localeStrategy.billAmountPronunciation(), BaseSingletone.localeStrategy.speechLanguageOptions()[languages.indexOf(BaseSingletone.localeProvider.speechLang)])
                    }, null) { activityOrNull()?.selectSimpleParam(baseSingleton.billAmountPronunciation(), baseSingleton.speechLanguageOptions()) {
                        BaseSingletone.localeProvider.speechLang = languages[it]
                        vSpeenLang.applyValues()
                        // The sample in the chosen language is spoken once the engine is up.
                        val tts = kotlin.jvm.internal.Ref.ObjectRef<TextToSpeech?>()
                        tts.element = TextToSpeech(app, SpeechInitListener(screen, tts))
                    } }
                    vWidget = switchLine(BaseSingletone.localeStrategy.showWidget(), BaseSingletone.localeProvider.widgetState) { x ->
                        if (x == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(app)) {
                            vWidget.vState.isChecked = false
                            val context = activityOrNull()!!
                            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}"))
                            ActivityCompat.startActivityForResult(activityOrNull()!!, intent, 12345, null)
                        } else {
                            BaseSingletone.localeProvider.widgetState = x
                        }
                    }
                    vNavi = settingLine({
                        if (BaseSingletone.localeProvider.navigatorPackage == null) setTexts(BaseSingletone.localeStrategy.navigator(), BaseSingletone.localeStrategy.notSet())
                        else setTexts(BaseSingletone.localeStrategy.navigator(), BaseSingletone.localeProvider.navigatorTitle!!)
                    }, null) {
                        val navis = arrayListOf<NavigatorItem>()
                        navigatorPackages.forEach { packName ->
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
                    if (!locked) switchLine(BaseSingletone.localeStrategy.password(), 0) {
                        editPassword()
                    } else switchLine(BaseSingletone.localeStrategy.password(), 1) {
                        unlockPassword()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int) {
        // возврат с экрана разрешения на показ поверх других окон
        if (requestCode == 12345 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val overlayContext = baseActivity()!!
            // If permission is still denied, the stored state and switch are left unchanged.
            if (Settings.canDrawOverlays(overlayContext)) {
                BaseSingletone.getLocaleProvider().widgetState = 1
                overlaySwitchLine.vState.isChecked = true
            }
        }
    }

    private fun editNavi(navis: ArrayList<NavigatorItem>) = showDialog {
        if (navis.isEmpty()) mainTextViewDefault(BaseSingletone.localeStrategy.noNavigators())
        else {
            mainTextViewDefault(BaseSingletone.localeStrategy.selectNavigator())
            navis.forEach { navi ->
                workButton(navi.label) {
                    hideNavigation()
                    BaseSingletone.localeProvider.navigatorPackage = navi.packName
                    BaseSingletone.localeProvider.navigatorTitle = navi.label
                    vNavi.applyValues()
                }
            }
            workButton(BaseSingletone.localeStrategy.notSet()) {
                hideNavigation()
                BaseSingletone.localeProvider.navigatorPackage = null
                vNavi.applyValues()
            }
        }
    }

    private fun editPassword() = showDialog {
        mainTextViewDefault(BaseSingletone.localeStrategy.setPassword())
        val pass1 = textInputLayout(BaseSingletone.localeStrategy.password(), EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)
        val pass2 = textInputLayout(BaseSingletone.localeStrategy.repeat(), EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)
        PreferenceManager.getDefaultSharedPreferences(app).getString("password", null)?.let { pass ->
            pass1.setInputText(pass)
            pass2.setInputText(pass)
        }
        linearLayout {
            val nav = workButton(BaseSingletone.localeStrategy.remove()) {
                PreferenceManager.getDefaultSharedPreferences(app)
                    .edit().remove("password").apply()
                hideNavigation()
                metrActivity()?.restartWithSettings()
            }
            nav.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                weight = 1f
                setMargins(0, 0, dip(4), 0)
            }
            val nap = workButton(BaseSingletone.localeStrategy.save()) {
                if (pass1.hasInputText() and pass2.hasInputText()) {
                    if (pass1.getInputText() != pass2.getInputText())
                        Toast.makeText(context, BaseSingletone.localeStrategy.repeatWrong(), Toast.LENGTH_SHORT).show()
                    else {
                        hideNavigation()
                        pass1.getInputText().let { pass ->
                            PreferenceManager.getDefaultSharedPreferences(app)
                                .edit().putString("password", pass).apply()
                            passwordEnabled = true
                            metrActivity()?.setRootFragment(SettingsScreen())
                        }
                    }
                }
            }
            nap.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                weight = 1f
            }
        }
    }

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
        themedButton(BaseSingletone.localeStrategy.edit(), theme) {
            if (BaseSingletone.profiStatusFlow.value == 2) metrActivity()?.addFragment(FPalitraEditor(theme.colors) { scheme -> onClick(scheme.toTheme()) })
            else showAlert(BaseSingletone.localeStrategy.profiSubscription(), BaseSingletone.localeStrategy.editThemeActivateHint(), {
                activityOrNull()?.onSetup()
            }) {}
        }
    }

    private fun unlockPassword() = showDialog {
        mainTextViewDefault(BaseSingletone.localeStrategy.unlockPassword())
        val pass1 = textInputLayout(BaseSingletone.localeStrategy.password(), EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)
        workButton(BaseSingletone.localeStrategy.ok()) {
            pass1.getInputText().let { pass ->
                val password = PreferenceManager.getDefaultSharedPreferences(app).getString("password", null)
                if (pass != password)
                    Toast.makeText(context, BaseSingletone.localeStrategy.passwordWrong(), Toast.LENGTH_SHORT).show() else {
                    hideNavigation()
                    passwordEnabled = false
                    metrActivity()?.setRootFragment(SettingsScreen())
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
    return getApplicationLabel(info ?: throw PackageManagerNameNotFound())
}

private class PackageManagerNameNotFound : android.content.pm.PackageManager.NameNotFoundException()
