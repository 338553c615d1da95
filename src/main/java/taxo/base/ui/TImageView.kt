/*
 * An icon view that can take its drawable from tDrawable. It tints with a single tColor color and
 * measures as a square sized from tSize.
 */
package taxo.base.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import app.localization.Icons
import app.localization.toColor
import app.localization.toTextSize
import org.jetbrains.anko.dip
import taxo.metr.R

class TImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    private var iconSize = 0

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.ThemedView, 0, 0).apply {
            try {
                // An absent tDrawable reads as resource id 0, which leaves the image unset.
                getResourceId(R.styleable.ThemedView_tDrawable, 0).takeIf { it != 0 }?.let { drawableId ->
                    setImageDrawable(Icons.drawable(drawableId))
                }
                // ColorStateList.valueOf applies this one color in every state.
                ImageViewCompat.setImageTintList(this@TImageView, ColorStateList.valueOf(getInteger(R.styleable.ThemedView_tColor, 0).toColor()))
                // The side is 1.5 times the converted tSize, in dp turned into pixels.
                iconSize = context.dip(getInteger(R.styleable.ThemedView_tSize, 0).toTextSize().times(1.5f))
            } finally {
                recycle()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measured size from super is discarded for the fixed square.
        setMeasuredDimension(iconSize, iconSize)
    }
}
