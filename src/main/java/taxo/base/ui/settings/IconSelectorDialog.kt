package taxo.base.ui.settings

import android.widget.LinearLayout

import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

import taxo.base.*

class IconSelectorDialog(private val dopEditor: FDopEditor) : (LinearLayout) -> Unit {

    // Lets the user choose either a typed acronym or one of 42 icons; either choice closes the
    // dialog through hideDialog.
    override fun invoke(ui: LinearLayout): Unit = with(ui) {
        textViewMain(BaseSingletone.strings.serviceIcon(), IconTitleCenter)
        linearLayout {
            orientation = LinearLayout.HORIZONTAL
            val acronymInput =
                textInputLayout(BaseSingletone.strings.acronym(), weight = 1f)
            // Prefills the current acronym so it can be edited rather than retyped.
            if (dopEditor.acronym != null) {
                acronymInput.setInputText(dopEditor.acronym!!)
            }
            workButton(
                BaseSingletone.strings.ok(),
                onClick = AcronymClick(acronymInput, dopEditor)
            ).lparams(
                height = wrapContent,
                width = matchParent
            ) { weight = 1f }
        }
        // Grid of 9 rows with 5 icons each
        linearLayout {
            orientation = LinearLayout.VERTICAL
            for (ix in 0..8) {
                linearLayout {
                    orientation = LinearLayout.HORIZONTAL
                    for (j in 0..4) {
                        // Gives the cell index 0 to 44 over the 45 cells.
                        val i = 5 * ix + j
                        // Only indices 0 to 41 get icons; 42 to 44 fill the last row's three
                        // remaining cells.
                        if (i < 42) {
                            dopIcon(i).setOnClickListener {
                                dopEditor.iconView.setIcon(i)
                                // Picking an icon stores its index as the iconIndex and discards any
                                // acronym set earlier.
                                dopEditor.iconIndex = i
                                dopEditor.acronym = null
                                dopEditor.hideDialog()
                            }
                        } else {
                            // Empty cell keeps the last row aligned
                            view { }.lparams(dip(50), dip(50))
                        }
                    }
                }
            }

        }
    }
}
