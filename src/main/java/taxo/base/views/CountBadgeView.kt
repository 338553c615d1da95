/*
 * Builds a round badge on a FrameLayout, with an icon or a text label and a count centred over it,
 * all sized from BaseSingletone.fontScale. The constructor shows the icon only when label is null.
 * After that, setIcon and setLabel each clear the other, so only one of the two shows. The count
 * sets both the circle background and the number text, through setCount or through the count
 * property, whose setter forwards to setCount.
 */
package taxo.base.views

import android.content.Context
import android.graphics.Color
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

class CountBadgeView(context: Context, icon: Int, label: String?, size : Float) : FrameLayout(context, null, 0) {
   private val iconView: ImageView
   private val labelView: TextView
   private val countView: TextView


   fun setLabel(label: String?) {
      labelView.text = label
      iconView.setImageBitmap(null)
   }
   fun setIcon(icon: Int) {
      iconView.setImageDrawable(Icons.getSvgIcon(icon))
      labelView.text = ""
   }

   /** The count shown, under the property name the meter's extras badges set it by. */
   var count: Int = 0
      /**
       * The JvmName annotations give the accessors JVM names other than getCount and setCount,
       * which would otherwise clash with the setCount(Int) function declared below.
       */
      @JvmName("countValue") get
      @JvmName("assignCount") set(value) {
         field = value
         setCount(value)
      }

   fun setCount(count: Int) {
      // Zero selects the inactive circle and any other value selects the active one. The number is
      // written only above one, so a count of 1 gives an active circle with no digits, and 5 gives
      // "5".
      val back = if (count == 0) Backgrounds.badgeCircle(false) else Backgrounds.badgeCircle(true)
      iconView.setBackgroundDrawable(back)
      countView.text = if (count > 1) count.toString() else ""
   }

   init {
      // Outer padding is 3 dp scaled by fontScale, so fontScale 1.5 gives dip(4.5) on every side.
      val padding = this.context.dip(BaseSingletone.fontScale * 3)
      setPadding(padding, padding, padding, padding)

      iconView = imageView {
         setBackgroundDrawable(Backgrounds.badgeCircle(false))
         val iconPadding = this.context.dip(BaseSingletone.fontScale * 10)
         setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
         if (label == null) {
            setImageDrawable(Icons.getSvgIcon(icon))
         }
         // The icon circle is square, with size dp on each side scaled by fontScale.
         this.context.dip(BaseSingletone.fontScale * size).let {
            layoutParams = LinearLayout.LayoutParams(it, it)
         }
      }

      labelView = textView {
         textSize = SizeConfig.sizeMediumSmall
         setTextColor(SizeConfig.mainTextColor)
         typeface = Typeface.DEFAULT_BOLD
         label?.let { text = it }
         includeFontPadding = false
         layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
         }
      }

      // Added last, so FrameLayout draws the count above both the icon and the label; the black
      // shadow sets the accent-coloured digits off from the circle behind them.
      countView = textView {
         textSize = SizeConfig.sizeMedium
         setTextColor(SizeConfig.accentColor)
         typeface = Typeface.DEFAULT_BOLD
         includeFontPadding = false
         setShadowLayer(5f, 0f, 0f, Color.BLACK)
         layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
         }
      }
   }
}
