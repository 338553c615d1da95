package taxo.base.ui.settings

import android.widget.FrameLayout
import android.widget.LinearLayout
import colorpicker.ColorPickerView
import colorpicker.LightnessSlider
import org.jetbrains.anko.dip
import app.localization.ColorScheme
import taxo.base.AbstractFragment
import taxo.base.BaseSingletone
import taxo.base.fragmentSaveLayout
import taxo.base.labelValueButton
import taxo.base.workButton

/**
 * The same palitra instance is edited in place and is what onSaveListener receives.
 */
class FPalitraEditor(val palitra: ColorScheme, val onSaveListener: (ColorScheme) -> Unit) :
    AbstractFragment() {
    override fun bindView(layout: FrameLayout) {
        val theme = palitra.theme
        // The first lambda is the save action; refresh() runs before onSaveListener gets palitra.
        layout.fragmentSaveLayout(
            { refresh(); onSaveListener(palitra) },
            {
                labelValueButton(
                    BaseSingletone.localeStrategy.tertiaryLabel(),
                    "",
                    theme.textColor(),
                    theme.textColor()
                ) {
                    // Each picker writes straight into palitra, then swaps in a new editor on the
                    // same palitra so every row redraws with the new colours; onSaveListener is
                    // called only from the save action.
                    showColorPickerDialog(
                        theme.textColor(),
                        { palitra.tertiaryColor = it; activity?.replaceFragment(FPalitraEditor(palitra, onSaveListener)) }
                    )
                }
                labelValueButton(
                    BaseSingletone.localeStrategy.surfaceLabel(),
                    "12345",
                    theme.textColor(),
                    theme.accentColor()
                ) {
                    showColorPickerDialog(
                        theme.accentColor(),
                        { palitra.surfaceColor = it; activity?.replaceFragment(FPalitraEditor(palitra, onSaveListener)) }
                    )
                }
                labelValueButton(
                    BaseSingletone.localeStrategy.dividerAndButtons(),
                    "12345",
                    theme.textColor(),
                    theme.hintColor()
                ) {
                    showColorPickerDialog(
                        theme.hintColor(),
                        { palitra.outlineColor = it; activity?.replaceFragment(FPalitraEditor(palitra, onSaveListener)) }
                    )
                }
                labelValueButton(
                    BaseSingletone.localeStrategy.secondaryLabel(),
                    "---------",
                    theme.textColor(),
                    theme.dividerColor()
                ) {
                    showColorPickerDialog(
                        theme.dividerColor(),
                        { palitra.secondaryColor = it; activity?.replaceFragment(FPalitraEditor(palitra, onSaveListener)) }
                    )
                }
                labelValueButton(
                    BaseSingletone.localeStrategy.background(),
                    "12345",
                    theme.borderColor(),
                    theme.accentColor()
                ) {
                    showColorPickerDialog(
                        theme.borderColor(),
                        { palitra.backgroundColor = it; activity?.replaceFragment(FPalitraEditor(palitra, onSaveListener)) }
                    )
                }
                labelValueButton(
                    BaseSingletone.localeStrategy.primaryLabel(),
                    "12345",
                    theme.highlightColor(),
                    theme.accentColor()
                ) {
                    showColorPickerDialog(
                        theme.borderColor(),
                        { palitra.primaryColor = it; activity?.replaceFragment(FPalitraEditor(palitra, onSaveListener)) }
                    )
                }
            }
        )
    }

    /**
     * The picker starts at c; onOkListener gets the colour only when the confirm button is
     * pressed.
     */
    fun showColorPickerDialog(
        c: Int,
        onOkListener: (color: Int) -> Unit
    ) {
        showDialog {
            val cp = ColorPickerView(context)
            cp.setColor(c)
            addView(cp)

            val ls = LightnessSlider(context, c)
            ls.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ls.dip(30)
            )
            addView(ls)

            // The slider must already be in the dialog before it is linked to cp.
            cp.setLightnessSlider(ls)

            // The slider is set to c again after linking, so it starts at the same colour as the
            // picker.
            ls.setColor(c)

            workButton(BaseSingletone.localeStrategy.ok()) {
                // hideNavigation() runs before onOkListener, which here replaces the fragment.
                hideNavigation()
                onOkListener(cp.color)
            }
        }
    }

}
