/*
 * An edit field styled from the tColor and tSize ThemedView attributes; a missing attribute is
 * read as 0 before conversion.
 */
package taxo.base.ui

import android.content.Context
import android.util.AttributeSet
import taxo.metr.R
import androidx.appcompat.widget.AppCompatEditText
import app.localization.toColor
import app.localization.toTextSize

class TEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.ThemedView, 0, 0).apply {
            try {
                setTextColor(this.getInteger(R.styleable.ThemedView_tColor, 0).toColor())
                setTextSize(this.getInteger(R.styleable.ThemedView_tSize, 0).toTextSize())
            } finally {
                // The finally block releases the TypedArray whether or not styling succeeds.
                recycle()
            }
        }
    }
}
