/*
 * An autocomplete field whose text color and size come from the ThemedView attributes tColor and
 * tSize in layout XML, converted through toColor and toTextSize.
 */
package taxo.base.ui

import android.content.Context
import android.util.AttributeSet
import taxo.metr.R
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import app.localization.toColor
import app.localization.toTextSize

class TAutoCompleteTextView(context: Context, attrs: AttributeSet) : AppCompatAutoCompleteTextView(context, attrs) {

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.ThemedView, 0, 0).apply {
            try {
                setTextColor(this.getInteger(R.styleable.ThemedView_tColor, 0).toColor())
                setTextSize(this.getInteger(R.styleable.ThemedView_tSize, 0).toTextSize())
            } finally {
                // Recycling inside finally returns the TypedArray even when a conversion throws.
                recycle()
            }
        }
    }
}
