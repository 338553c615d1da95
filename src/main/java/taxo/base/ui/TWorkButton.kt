/*
 * A single-line, centered text button in the accent color and small text size. Its background
 * comes from Backgrounds.workButton, chosen by the tOutlined attribute.
 */
package taxo.base.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import app.localization.SizeConfig.accentColor
import app.localization.SizeConfig.sizeSmall
import taxo.metr.R
import taxo.base.Backgrounds
import org.jetbrains.anko.dip

class TWorkButton(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    private var outlined = false

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.ThemedView, 0, 0).apply {
            try {
                // This must be read before the background is built further down, since workButton
                // takes the flag; it defaults to false.
                outlined = getBoolean(R.styleable.ThemedView_tOutlined, false)
            } finally {
                recycle()
            }
        }

        setSingleLine(true)
        // Text longer than one line is cut at the end with an ellipsis.
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER
        includeFontPadding = false
        setTextColor(accentColor)
        textSize = sizeSmall
        background = Backgrounds.workButton(outlined)
        // Padding is 10dp on each side, converted to pixels.
        setPadding(context.dip(10), context.dip(10), context.dip(10), context.dip(10))
    }
}
