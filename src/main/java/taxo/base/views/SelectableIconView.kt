/*
 * Builds an icon button on a FrameLayout: an ImageView with a background from
 * Backgrounds.iconBackground, and a centred bold text label over it, both sized by iconSizeFactor
 * times BaseSingletone.fontScale. The constructor shows the icon only when label is null, and
 * afterwards setIcon and setLabel each clear the other. setIconSelected replaces only the
 * background, switching between its selected and unselected forms.
 */
package taxo.base.views

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView


import taxo.base.Backgrounds

import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.textView

import app.localization.Icons
import app.localization.SizeConfig
import taxo.base.BaseSingletone

class SelectableIconView(context: Context, icon: Int, label: String?, private var iconSizeFactor: Float) : FrameLayout(context, null, 0) {
   private val iconView: ImageView
   private val labelView: TextView

   fun setLabel(label: String?) {
      labelView.text = label
      iconView.setImageBitmap(null)
   }

   fun setIconSelected(selected: Boolean) {
      // Passes the same size argument that init uses; only the selected flag changes.
      iconView.setBackgroundDrawable(Backgrounds.iconBackground(iconSizeFactor * BaseSingletone.fontScale, selected))
   }

   fun setIcon(icon: Int) {
      iconView.setImageDrawable(Icons.getSvgIcon(icon))
      labelView.text = ""
   }

   init {
      val padding = this.context.dip(BaseSingletone.fontScale * 3)
      setPadding(padding, padding, padding, padding)

      iconView = imageView {
         setBackgroundDrawable(Backgrounds.iconBackground(iconSizeFactor *
                                     BaseSingletone.fontScale, false))
         // Inner padding of 10 dp scaled by fontScale insets the image from the view's edges.
         val iconPadding = this.context.dip(BaseSingletone.fontScale * 10)
         setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
         if (label == null) {
            setImageDrawable(Icons.getSvgIcon(icon))
         }
         // Width and height are both dip(iconSizeFactor × fontScale), so a factor of 48 at
         // fontScale 1 gives a 48 dp square.
         this.context.dip(iconSizeFactor * BaseSingletone.fontScale).let {
            layoutParams = LinearLayout.LayoutParams(it, this.context.dip(iconSizeFactor * BaseSingletone.fontScale))
         }
      }

      labelView = textView {
         textSize = app.localization.SizeConfig.sizeMediumSmall
         setTextColor(SizeConfig.mainTextColor)
         typeface = Typeface.DEFAULT_BOLD
         label?.let { text = it }
         includeFontPadding = false
         layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
         }
      }
   }
}
