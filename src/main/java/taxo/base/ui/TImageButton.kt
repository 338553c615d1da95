/*
 * An icon view whose tint changes with its state and whose measured size is square and derived
 * from the tSize attribute.
 */
package taxo.base.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import app.localization.SizeConfig.accentColor
import app.localization.SizeConfig.iconColor
import app.localization.toTextSize
import org.jetbrains.anko.dip
import taxo.metr.R

class TImageButton(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    private var iconSize = 0

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.ThemedView, 0, 0).apply {
            try {
                // The first matching row wins. When the view is not focused, pressed or selected,
                // the tint is accentColor. Any one of those three states gives iconColor.
                ImageViewCompat.setImageTintList(this@TImageButton, ColorStateList(
                        arrayOf(
                                intArrayOf(-android.R.attr.state_focused, -android.R.attr.state_pressed, -android.R.attr.state_selected),
                                intArrayOf(android.R.attr.state_pressed),
                                intArrayOf(android.R.attr.state_focused),
                                intArrayOf(android.R.attr.state_selected)
                        ),
                        intArrayOf(accentColor, iconColor, iconColor, iconColor)))
                // The side is 1.5 times the converted tSize, turned into pixels by dip; for
                // example, a converted size of 16 gives 24dp.
                iconSize = context.dip(getInteger(R.styleable.ThemedView_tSize, 0).toTextSize().times(1.5f))
            } finally {
                recycle()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This overrides whatever super measured, so the view is iconSize square under any measure
        // spec, including match_parent.
        setMeasuredDimension(iconSize, iconSize)
    }
}
