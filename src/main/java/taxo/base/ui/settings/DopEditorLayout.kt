/*
 * Builds the edit screen for an FDopEditor with Anko: a vertical layout whose scrolling part holds
 * an icon-and-name header, a service-type line and three decimal inputs for cost, distance
 * multiplier and time multiplier, with the save button below the scroll area. While building, it
 * writes the icon, the name field, the type line and the three input layouts into the editor's
 * fields, so the editor can read them only after this has run. Clicks go to small handler objects
 * or companion helpers, and all of them act on the same editor.
 */
package taxo.base.ui.settings

import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import org.jetbrains.anko._FrameLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.scrollView

import taxo.base.*

import app.localization.SizeConfig

class DopEditorLayout(private val dopEditor: FDopEditor) : (_FrameLayout) -> Unit {
    override fun invoke(ui: _FrameLayout): Unit = with(ui) {
        linearLayout {
            orientation = LinearLayout.VERTICAL
            // Weight 1 with full height lets the scroll area fill the space the save button
            // leaves, so the button stays visible while the fields scroll.
            scrollView {
                linearLayout {
                    orientation = LinearLayout.VERTICAL

                    linearLayout {
                        backgroundColor = SizeConfig.windowBackground
                        orientation = LinearLayout.HORIZONTAL

                        // The icon starts from the stored iconIndex and acronym, and is kept so later
                        // picks can update it in place.
                        val icon = dopIcon(dopEditor.iconIndex, dopEditor.acronym)
                        icon.setOnClickListener { onIconClick(dopEditor) }
                        dopEditor.iconView = icon

                        val name = textInputLayout(BaseSingletone.strings.getName())
                        // Weight 1 gives the name field the width left beside the icon and the
                        // toolbar icon.
                        name.lparams(width = matchParent) { weight = 1f }
                        dopEditor.nameLayout = name

                        iconToolbarView().setOnClickListener {
                            onResetClick(dopEditor)
                        }
                    }.lparams(width = matchParent) { bottomMargin = dip(10) }

                    val typeLine = settingLine(
                        LineBackground,
                        BaseSingletone.strings.costLabel(),
                        DopTypeClick(dopEditor)
                    )
                    typeLine.lparams(width = matchParent) { bottomMargin = dip(10) }
                    dopEditor.typeLine = typeLine

                    val cost = textInputLayout(BaseSingletone.strings.cost(), inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, imeOptions = EditorInfo.IME_ACTION_DONE, init = CostInputBackground)
                    cost.lparams(width = matchParent) { bottomMargin = dip(10) }
                    dopEditor.simpleCostLayout = cost

                    val distance = textInputLayout(BaseSingletone.strings.distanceCostMultiplier(), inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, init = DistanceInputBackground)
                    distance.lparams(width = matchParent)
                    dopEditor.mulDistLayout = distance

                    val time = textInputLayout(BaseSingletone.strings.timeCostMultiplier(), inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, imeOptions = EditorInfo.IME_ACTION_DONE, init = TimeInputBackground)
                    time.lparams(width = matchParent) { bottomMargin = dip(10) }
                    dopEditor.mulTimeLayout = time
                }
            }.lparams(width = matchParent, height = matchParent) { weight = 1f }
            workButton(BaseSingletone.strings.save(), onClick = DopSaveClick(dopEditor))
        }
    }

    companion object {

        /**
         * Bound to the toolbar icon; it deletes the entry through the editor rather than clearing
         * fields.
         */
        private fun onResetClick(dopEditor: FDopEditor) {
            dopEditor.delete()
        }

        /**
         * Opens the icon picker, whose choices write iconView, iconIndex and acronym back into
         * this editor.
         */
        private fun onIconClick(dopEditor: FDopEditor) {
            dopEditor.showDialog(IconSelectorDialog(dopEditor))
        }
    }
}
