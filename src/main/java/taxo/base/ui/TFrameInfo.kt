/*
 * A frame container drawn as a rounded rectangle with 3dp corners and a 2dp stroke. The first
 * drawable uses the divider color for its border. The second uses the accent color, and
 * Backgrounds.threeState receives it for both remaining slots.
 */
package taxo.base.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import app.localization.SizeConfig.accentColor
import app.localization.SizeConfig.thinDividerColor
import app.localization.SizeConfig.windowBackground
import taxo.base.Backgrounds
import taxo.base.appContext
import org.jetbrains.anko.dip

class TFrameInfo(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    init {
        val corner = appContext.dip(3).toFloat()

        val normalDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Eight values mean an x and a y radius for each of the four corners, so every corner
            // rounds the same.
            cornerRadii = floatArrayOf(corner, corner, corner, corner, corner, corner, corner, corner)
            setColor(windowBackground)
            setStroke(appContext.dip(2), thinDividerColor)
        }
        val focusedDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = floatArrayOf(corner, corner, corner, corner, corner, corner, corner, corner)
            setColor(windowBackground)
            setStroke(appContext.dip(2), accentColor)
        }

        // The one accent-bordered drawable instance fills both of the later threeState slots.
        background = Backgrounds.threeState(normalDrawable, focusedDrawable, focusedDrawable)
    }
}
