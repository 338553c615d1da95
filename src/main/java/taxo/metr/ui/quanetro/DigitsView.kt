/*
 * A bold, single-line text view that shows a money amount and scales its text to its bounds.
 * digitsView adds it through Anko with a no-op init by default. setSum formats the value with
 * formatMoneyPlain.
 */
package taxo.metr.ui.quanetro

import android.content.Context
import android.graphics.Typeface
import android.view.ViewManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import app.localization.SizeConfig
import java.math.BigDecimal
import org.jetbrains.anko.ankoView
import app.report.formatMoneyPlain
import taxo.metr.ui.DigitsViewCallback

/**
 * The big fare board: the running price with its currency, its digits shrunk or grown to fill the
 * board whatever its size.
 */
class DigitsView(context: Context) : AppCompatTextView(context) {

    init {
        setTextColor(SizeConfig.mainTextColor)
        setTypeface(typeface, Typeface.BOLD)
        maxLines = 1
        includeFontPadding = false
        // Uniform autosizing scales the text between the default minimum and maximum sizes to fit
        // the bounds; it works with the single line set above.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        isClickable = true
    }

    fun setSum(money: BigDecimal) {
        text = money.formatMoneyPlain()
    }
}

/**
 * An Anko DSL builder that adds a DigitsView with no theme and runs init, which is
 * DigitsViewCallback unless one is given.
 */
fun ViewManager.digitsView(init: DigitsView.() -> Unit = DigitsViewCallback): DigitsView =
    ankoView({ DigitsView(it) }, 0, init)
