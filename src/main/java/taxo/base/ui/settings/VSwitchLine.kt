/*
 * A settings row with a header text and a Switch side by side, above a divider. An Int property
 * stands in for the switch state: 1 means checked. Each toggle reports 1 or 0 through
 * onSwitchFunc.
 */
package taxo.base.ui.settings

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.Switch
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.switch
import org.jetbrains.anko.wrapContent
import taxo.base.divider
import taxo.base.textViewMain

class VSwitchLine(
    context: Context,
    header: String,
    prop: Int,
    private var onSwitchFunc: (Int) -> Unit
) : _LinearLayout(context) {
    lateinit var vState: Switch

    init {
        orientation = LinearLayout.VERTICAL

        linearLayout {
            orientation = LinearLayout.HORIZONTAL

            // Weight 1 gives the header the spare width and pushes the switch to the end.
            textViewMain(header) {
                val padding = dip(10)
                setPadding(padding, padding, padding, padding)
            }.lparams(width = matchParent, height = wrapContent, weight = 1f)

            vState = switch {
                // Only 1 counts as checked, so 0 or 2 shows unchecked. The state is set before the
                // listener is attached, so the initial value does not call onSwitchFunc.
                isChecked = prop == 1

                setOnCheckedChangeListener { _, isChecked ->
                    onSwitchFunc(if (isChecked) 1 else 0)
                }
            }.lparams {
                gravity = Gravity.CENTER_VERTICAL
            }

        }

        divider()
    }
}
