/*
 * Turns icon indices or drawable ids into VectorDrawableCompat objects, most of them tinted with
 * the text colour that SizeConfig reads from its current Theme. Every getter creates a new
 * drawable through BaseSingletone.context, which must be set before any call. The !! makes a
 * missing context, or a resource that create cannot load, throw NullPointerException. Index
 * lookups do not fail on range: an index outside a table falls back to that table's first entry.
 */
package app.localization

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import taxo.base.BaseSingletone
import taxo.metr.R

object Icons {
    // Icons take the text colour: the scheme's translucent tints (SizeConfig.iconPaddingC()) would
    // leave them nearly invisible.
    val iconColor: Int get() = SizeConfig.iconColor
    /**
     * These getters are read through on every access, so a change to the font size preference or
     * to SizeConfig.settings shows up on the next call. iconSize resolves to sizeMedium.
     */
    val iconSize: Float get() = SizeConfig.textSizeIcon
    /**
     * Resolves to the theme's surface colour through SizeConfig.windowBackground.
     */
    val backgroundColor: Int get() = SizeConfig.windowBackground

    /**
     * Holds 42 entries, so the valid indices are 0..41; getSvgIcon maps any other index to svg01.
     */
    private val svgIcons = intArrayOf(
        R.drawable.svg01, R.drawable.svg02, R.drawable.svg03,
        R.drawable.svg04, R.drawable.svg05, R.drawable.svg06, R.drawable.svg07,
        R.drawable.svg08, R.drawable.svg09, R.drawable.svg10, R.drawable.svg11,
        R.drawable.svg12, R.drawable.svg13, R.drawable.svg14, R.drawable.svg15,
        R.drawable.svg16, R.drawable.svg17, R.drawable.svg18, R.drawable.svg19,
        R.drawable.svg20, R.drawable.svg21, R.drawable.svg22, R.drawable.svg23,
        R.drawable.svg24, R.drawable.svg25, R.drawable.svg26, R.drawable.svg27,
        R.drawable.svg28, R.drawable.svg29, R.drawable.svg30, R.drawable.svg31,
        R.drawable.svg32, R.drawable.svg33, R.drawable.svg34, R.drawable.svg35,
        R.drawable.svg36, R.drawable.svg37, R.drawable.svg38, R.drawable.svg39,
        R.drawable.svg40, R.drawable.svg41, R.drawable.svg42
    )

    // Иконки изображений
    private val imageIcons = intArrayOf(
        R.drawable.image01,
        R.drawable.image02,
        R.drawable.number0,
        R.drawable.number1,
        R.drawable.number2,
        R.drawable.number3,
        R.drawable.number4,
        R.drawable.number5,
        R.drawable.number6,
        R.drawable.number7,
        R.drawable.number8,
        R.drawable.number9,
        R.drawable.number10
     )

    /**
     * Получить SVG иконку по индексу
     */
   fun getSvgIcon(index: Int): VectorDrawableCompat {
         // An index of -1 or 42 resolves to svg01 instead of throwing.
         val resId = if (index in svgIcons.indices) {
             svgIcons[index]
         } else {
             svgIcons[0]
         }
        val svgDr = VectorDrawableCompat.create(BaseSingletone.context!!.resources, resId, null)
        // setTint is skipped when create returns null, and the !! below then throws
        // NullPointerException.
        svgDr?.setTint(iconColor)
        return svgDr!!
    }

    /**
     * Получить иконку изображения по индексу
     */
    fun getImageIcon(index: Int): VectorDrawableCompat {
        val resId = if (index in imageIcons.indices)
            imageIcons[index] else imageIcons[0]
        val imgDr = VectorDrawableCompat.create(BaseSingletone.context!!.resources, resId, null)
        imgDr?.setTint(iconColor)
        return imgDr!!
    }

    /**
     * Получить иконку числа по индексу (является специфическим частным случаем)
     */
    fun getNumberIcon(index: Int): VectorDrawableCompat {
        // Number icons sit after the two images, so number n is at index n + 2: 3 gives index 5,
        // which is number3. Numbers 0..10 resolve to their own icons. 11 gives 13, which is out of
        // range and falls back to image01, while -1 and -2 land on image02 and image01 without
        // failing.
        val shift = index + 2
        val resId = if (shift in imageIcons.indices) imageIcons[shift] else imageIcons[0]
        val imgDr = VectorDrawableCompat.create(BaseSingletone.context!!.resources, resId, null)
        imgDr?.setTint(iconColor)
        return imgDr!!
    }

    /**
     *  Иконка ресурса, окрашенная в заданный цвет
     */
    fun tintedIcon(drawableRes: Int, tint: Int) : VectorDrawableCompat {
        val resId = drawableRes
        val imgDr = VectorDrawableCompat.create(BaseSingletone.context!!.resources, resId, null)
        imgDr?.setTint(tint)
        return imgDr!!
    }
    /**
     * Uses iconColor as read at call time, so the icon follows whichever theme SizeConfig holds at
     * that moment.
     */
    fun getDriverIcon(drawableRes: Int): VectorDrawableCompat {
        return tintedIcon(drawableRes, iconColor)
    }
    /**
     * The avatar gets the same text-colour tint as the other driver icons.
     */
    fun getAvatarIcon(): VectorDrawableCompat = getDriverIcon(R.drawable.svg_avatar)

    /**
     * A drawable resource as drawn, without a tint.
     */
    fun drawable(id: Int): VectorDrawableCompat =
        VectorDrawableCompat.create(BaseSingletone.context!!.resources, id, null)!!
}
