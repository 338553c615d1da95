/*
 * A settings row: header and detail texts stacked in a column above a divider, with a question
 * view added when a hint is given. The constructor builds the layout and then runs initValues, so
 * the callback can fill the texts. applyValues runs that callback again later, and setTexts
 * replaces both texts directly. Taps on the column go to onClickFunc.
 */
package taxo.base.ui.settings

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.linearLayout
import taxo.base.divider
import taxo.base.questionView
import taxo.base.textViewMain
import taxo.base.textViewSecond

class VSettingLine(
    context: Context,
    private val initValues: (VSettingLine) -> Unit,
    hint: CharSequence? = null,
    val onClickFunc: (View) -> Unit
) :
    FrameLayout(context) {
    lateinit var vHeader: TextView
    lateinit var vDetail: TextView

    var tagValue: Long = 0

    /**
     * Assigns the lateinit vHeader and vDetail, so it has to run before initValues, applyValues or
     * setTexts touch them.
     */
    private var layoutFunc: VSettingLine.() -> Unit = {
        frameLayout {
            linearLayout {
                orientation = LinearLayout.VERTICAL

                vHeader = textViewMain("") {
                    setPadding(dip(10), 0, 0, 0)
                }

                vDetail = textViewSecond("") {
                    setPadding(dip(20), 0, 0, dip(2))
                }

                divider()

                // The listener sits on the inner column, not on the frame itself.
                setOnClickListener(onClickFunc)
            }

            if (hint != null) {
                questionView(hint)
            }
        }
    }

    fun applyValues() = initValues(this)

    init {
        // The layout comes first, because initValues may write to the views it creates.
        layoutFunc(this)
        initValues(this)
    }

    fun setTexts(header: String, detail: CharSequence) {
        vHeader.text = header
        vDetail.text = detail
    }
}

/** The setting line's click handler, as ActionClickListener's kind 0 calls it. */
internal object SettingLineClick {
    /**
     * Passes the view to the action unchanged.
     */
    fun dispatchClick(action: (View) -> Unit, view: View) = action(view)
}
