/*
 * Builds a selectable row. It has an optional leading checkbox badge or radio icon, a header and
 * detail column, a cost and a trailing action icon. The constructor flags decide which leading
 * control, if any, is created. The setCheckBoxValue and setRadioValue methods update that control
 * afterward, and bindValues fills the texts and the selected state.
 */
package taxo.base.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import taxo.base.Backgrounds
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import taxo.base.dopIcon
import taxo.base.iconView
import taxo.base.fareIcon
import app.localization.SizeConfig.pageBackgroundColor
import app.localization.SizeConfig.sizeMedium
import app.localization.SizeConfig.sizeSmall
import app.localization.SizeConfig.sizeTiny
import app.localization.SizeConfig.mainTextColor
import app.localization.SizeConfig.secondaryTextColor
import app.localization.SizeConfig.accentColor

/**
 * If both checkBox and radioBox are true, only the checkbox badge is created.
 */
class VSelectLine (
    context: Context,
    checkBox: Boolean,
    radioBox: Boolean
): FrameLayout(context) {

    lateinit var vHeader: TextView
    lateinit var vDetail: TextView
    lateinit var vCost: TextView
    lateinit var vAction: TextView

    /**
     * At most one of these two is non-null, depending on the constructor flags.
     */
    private var checkBox: CountBadgeView? = null
    private var radioButton: SelectableIconView? = null

    init {

        linearLayout {

            // The inner row's background is built from a transparent drawable and a page-colored
            // drawable.
            setBackgroundDrawable(Backgrounds.twoState(
                ColorDrawable().apply { color = Color.TRANSPARENT },
                ColorDrawable().apply { color = pageBackgroundColor }
            ))

            if (checkBox) {
                // The label is needed because the constructor parameter checkBox hides the
                // property of the same name.
                this@VSelectLine.checkBox = dopIcon(0, null).lparams(width = wrapContent) {
                    gravity = Gravity.CENTER_VERTICAL
                }
            } else if (radioBox) {
                radioButton = fareIcon(0, null).lparams(width = wrapContent) {
                    gravity = Gravity.CENTER_VERTICAL
                }
            } else {
                // With no leading control, a 10dp left padding keeps the texts off the edge.
                setPadding(this.context.dip(10), 0, 0, 0)
            }

            // Weight 1 lets the column fill the width left by the cost and action views.
            linearLayout {

                orientation = LinearLayout.VERTICAL

                vHeader = textView {
                    isSingleLine = true
                    textSize = sizeSmall
                    setTextColor(accentColor)
                }.lparams(width = matchParent) {
                    gravity = Gravity.CENTER_VERTICAL
                }

                vDetail = textView {
                    textSize = sizeTiny
                    setTextColor(secondaryTextColor)
                }.lparams(width = matchParent) {
                    gravity = Gravity.CENTER_VERTICAL
                }

            }.lparams(width = matchParent, height = wrapContent) {
                weight = 1f
                gravity = Gravity.CENTER_VERTICAL
            }

            vCost = textView {
                isSingleLine = true
                textSize = sizeMedium
                setTextColor(mainTextColor)
            }.lparams(width = wrapContent) {
                gravity = Gravity.CENTER_VERTICAL
            }

            // The action icon fills the row height, and its glyph is centered vertically.
            vAction = iconView("\uE627") {
                textSize = sizeSmall
                setTextColor(secondaryTextColor)
                horizontalPadding = this.context.dip(10)
                gravity = Gravity.CENTER_VERTICAL
            }.lparams(wrapContent, matchParent)

        }
    }

    /**
     * A non-null text is shown in place of the icon (an extra's count field), and the icon is
     * used only when text is null.
     */
    fun setCheckBoxValue(count: Int, text: String?){
        // Both branches do nothing when the row was built without a checkbox, because the property
        // stays null.
        if(text != null){
            checkBox?.setLabel(text)
        } else {
            checkBox?.setIcon(count)
        }
    }

    fun setRadioValue(radioDrawable: Int, label: String?){
        // A non-null label takes precedence over the icon. Both calls do nothing if no radio icon
        // was created.
        if(label != null){
            radioButton?.setLabel(label)
        } else {
            radioButton?.setIcon(radioDrawable)
        }
    }

    fun bindValues(header: String?, detail: CharSequence?, cost: String?, select: Boolean, action: Boolean){
        // The header is never hidden, and a null header just shows empty text.
        vHeader.text = header
        if(detail == null) vDetail.visibility = View.GONE
        else {
            vDetail.visibility = View.VISIBLE
            vDetail.text = detail
        }
        // Detail and cost are hidden with GONE when null and made VISIBLE again otherwise, so an
        // earlier hide does not persist.
        if (cost == null) vCost.visibility = View.GONE
        else {
            vCost.visibility = View.VISIBLE
            vCost.text = cost
        }
        vAction.visibility = if(action) View.VISIBLE else View.GONE
        // The selected state is set on this frame, and ViewGroup passes it down to the inner row
        // that holds the two-state background.
        isSelected = select
    }

}
