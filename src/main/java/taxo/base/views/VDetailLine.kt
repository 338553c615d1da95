/*
 * Builds a row with a header line and a detail line stacked on the left and a cost text on the
 * right. The views are created in init. bind then fills them, hiding the header or detail whenever
 * its value is null.
 */
package taxo.base.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import taxo.base.textViewSecond
import taxo.base.textViewMain
import app.localization.SizeConfig.sizeMedium
import app.localization.SizeConfig.mainTextColor

/**
 * The three text fields are assigned in init, so they are set before bind can be called.
 */
class VDetailLine(context: Context): FrameLayout(context) {

    lateinit var vHeader: TextView
    lateinit var vDetail: TextView
    lateinit var vCost: TextView

    init {

        // The outer row is horizontal by default, and its children are vertically centered.
        linearLayout {

            // The column is given weight 1 below, so it takes the width that the cost text leaves
            // and pushes the cost to the right edge.
            linearLayout {

                orientation = LinearLayout.VERTICAL

                // A single line keeps long headers from making the row taller.
                vHeader = textViewMain("") {
                    isSingleLine = true
                }.lparams(width = matchParent) {
                    gravity  = Gravity.CENTER_VERTICAL
                }

                vDetail = textViewSecond("").lparams(width = matchParent) {
                    gravity  = Gravity.CENTER_VERTICAL
                }

            }.lparams(matchParent, wrapContent, 1f) {
                gravity = Gravity.CENTER_VERTICAL
            }

            vCost = textView {
                isSingleLine = true
                textSize = sizeMedium
                setTextColor(mainTextColor)
            }.lparams(width = wrapContent) {
                gravity = Gravity.CENTER_VERTICAL
            }

        }
    }

    fun bind(
        header : CharSequence?,
        detail : CharSequence?,
        cost: CharSequence
    ) {
        // GONE removes the header's space entirely. VISIBLE is set again so a header hidden by an
        // earlier bind comes back.
        if (header == null) vHeader.visibility = View.GONE
        else {
            vHeader.visibility = View.VISIBLE
            vHeader.text = header
        }
        if (detail == null) vDetail.visibility = View.GONE
        else {
            vDetail.visibility = View.VISIBLE
            vDetail.text = detail
        }
        // The cost is non-null, so it is always written and never hidden.
        vCost.text = cost
    }
}
