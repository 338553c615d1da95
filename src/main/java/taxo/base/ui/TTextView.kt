/*
 * A text label colored and sized from the ThemedView attributes tColor and tSize.
 */
package taxo.base.ui

import android.content.Context
import android.util.AttributeSet
import taxo.metr.R
import androidx.appcompat.widget.AppCompatTextView
import app.localization.toColor
import app.localization.toTextSize

class TTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.ThemedView, 0, 0).apply {
            try {
                setTextColor(this.getInteger(R.styleable.ThemedView_tColor, 0).toColor())
                setTextSize(this.getInteger(R.styleable.ThemedView_tSize, 0).toTextSize())
            } finally {
                // The TypedArray is recycled in finally, even if setting a style throws.
                recycle()
            }
        }
    }
}
