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
        // Each row's picker starts at the theme colour built from the field it edits; the row's
        // swatch or the text on it shows that colour.
        val theme = palitra.toTheme()
        // The first lambda is the save action; close() runs before onSaveListener gets palitra.
        layout.fragmentSaveLayout(
            { close(); onSaveListener(palitra) },
            {
                labelValueButton(
                    BaseSingletone.strings.tertiaryLabel(),
                    "",
                    theme.tertiary,
                    theme.tertiary
                ) {
                    // Each picker writes straight into palitra, then swaps in a new editor on the
                    // same palitra so every row redraws with the new colours; onSaveListener is
                    // called only from the save action.
                    showColorPickerDialog(
                        theme.tertiary,
                        { palitra.tertiaryColor = it; activity?.replaceFragment(FPalitraEditor(palitra, onSaveListener)) }
                    )
                }
                labelValueButton(
                    BaseSingletone.strings.surfaceLabel(),
                    "12345",
                    theme.tertiary,
                    theme.surface
                ) {
                    showColorPickerDialog(
                        theme.surface,
                        { palitra.surfaceColor = it; activity?.replaceFragment(FPalitraEditor(palitra, onSaveListener)) }
                    )
                }
                labelValueButton(
                    BaseSingletone.strings.dividerAndButtons(),
                    "12345",
                    theme.tertiary,
                    theme.background
                ) {
                    showColorPickerDialog(
                        theme.background,
                        { palitra.outlineColor = it; activity?.replaceFragment(FPalitraEditor(palitra, onSaveListener)) }
                    )
                }
                labelValueButton(
                    BaseSingletone.strings.secondaryLabel(),
                    "---------",
                    theme.tertiary,
                    theme.secondary
                ) {
                    showColorPickerDialog(
                        theme.secondary,
                        { palitra.secondaryColor = it; activity?.replaceFragment(FPalitraEditor(palitra, onSaveListener)) }
                    )
                }
                labelValueButton(
                    BaseSingletone.strings.background(),
                    "12345",
                    theme.outline,
                    theme.surface
                ) {
                    showColorPickerDialog(
                        theme.outline,
                        { palitra.backgroundColor = it; activity?.replaceFragment(FPalitraEditor(palitra, onSaveListener)) }
                    )
                }
                labelValueButton(
                    BaseSingletone.strings.primaryLabel(),
                    "12345",
                    theme.primary,
                    theme.surface
                ) {
                    showColorPickerDialog(
                        theme.primary,
                        { palitra.primaryColor = it; activity?.replaceFragment(FPalitraEditor(palitra, onSaveListener)) }
                    )
                }
            }
        )
    }

    /**
     * The picker starts at color; onOkListener gets the colour only when the confirm button is
     * pressed.
     */
    fun showColorPickerDialog(
        color: Int,
        onOkListener: (color: Int) -> Unit
    ) {
        showDialog {
            val picker = ColorPickerView(context)
            picker.setColor(color)
            addView(picker)

            val slider = LightnessSlider(context, color)
            slider.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                slider.dip(30)
            )
            addView(slider)

            // The slider must already be in the dialog before it is linked to picker.
            picker.setLightnessSlider(slider)

            // The slider is set to color again after linking, so it starts at the same colour as the
            // picker.
            slider.setColor(color)

            workButton(BaseSingletone.strings.ok()) {
                // hideDialog() runs before onOkListener, which here replaces the fragment.
                hideDialog()
                onOkListener(picker.color)
            }
        }
    }

}
