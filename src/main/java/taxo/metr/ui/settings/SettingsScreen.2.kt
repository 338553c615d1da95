package taxo.metr.ui.settings

import android.os.Build
import android.provider.Settings
import android.widget.FrameLayout
import taxo.base.AppAccessors
import taxo.base.BaseSingletone
import taxo.base.topInsetLayout
import taxo.base.ui.settings.VSettingLine
import taxo.base.ui.settings.VSwitchLine
import taxo.metr.PasswordGate
import taxo.metr.ui.AccountFragment

class SettingsScreen : AccountFragment(AppAccessors.baseSingleton.settings(), false) {
    lateinit var speechLangLine: VSettingLine
    lateinit var overlaySwitchLine: VSwitchLine
    lateinit var overlayLine: VSettingLine

    override fun injectView(layout: FrameLayout) {
        val screen = this@SettingsScreen
        // The overlay line is built only when no password is set; otherwise overlayLine stays
        // uninitialized and reading it throws.
        val passwordSet = PasswordGate.isPasswordSet()
        layout.topInsetLayout { l ->
            if (!passwordSet) {
                overlayLine = overlaySettingLine(l, screen)
            }

            speechLangLine = speechSettingLine(l, screen)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int) {
        // возврат с экрана разрешения на показ поверх других окон
        if (requestCode == 12345 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val overlayContext = baseActivity()!!
            // If permission is still denied, the stored state and switch are left unchanged.
            if (Settings.canDrawOverlays(overlayContext)) {
                BaseSingletone.getLocaleProvider().widgetState = 1
                overlaySwitchLine.switchView.isChecked = true
            }
        }
    }
}
