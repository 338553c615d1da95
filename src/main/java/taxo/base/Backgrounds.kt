/*
 * Builds the app's drawables in code from SizeConfig colours and dip sizes. The shape drawables
 * come from rounded, and the state lists combine them. Each call returns new drawable objects.
 */
package taxo.base

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

import org.jetbrains.anko.dip

import app.localization.SizeConfig

/**
 * The backgrounds the views draw with, built from the current theme (SizeConfig) each time they
 * are asked for, so a theme change shows in views built afterwards.
 */
object Backgrounds {

    /** Card of a dialog or hint drawn over the page: a rounded panel with a thin border. */
    fun dialogCard(): Drawable = rounded(SizeConfig.windowBackground, appContext.dip(5)).apply {
        setStroke(appContext.dip(1), SizeConfig.thinDividerColor)
    }

    /** normal, or pressed while pressed or selected. */
    fun twoState(normal: Drawable, pressed: Drawable): Drawable = StateListDrawable().apply {
        // A StateListDrawable uses the first state set that matches, so pressed and selected must
        // come before the catch-all.
        addState(intArrayOf(android.R.attr.state_pressed), pressed)
        addState(intArrayOf(android.R.attr.state_selected), pressed)
        // The empty state set matches every state, so it must come last or it would hide the
        // others.
        addState(intArrayOf(), normal)
    }

    /** normal, focused while focused, pressed while pressed or selected. */
    fun threeState(normal: Drawable, focused: Drawable, pressed: Drawable): Drawable = StateListDrawable().apply {
        // Pressed and selected are checked before focused, so a focused view that is pressed shows
        // the pressed drawable.
        addState(intArrayOf(android.R.attr.state_pressed), pressed)
        addState(intArrayOf(android.R.attr.state_selected), pressed)
        addState(intArrayOf(android.R.attr.state_focused), focused)
        addState(intArrayOf(), normal)
    }

    /**
     * Work button: a filled rounded panel, or with outlined only a border in the border colour.
     * Pressed, both are filled with the highlight colour.
     */
    fun workButton(outlined: Boolean): Drawable {
        val corner = appContext.dip(3)
        // The outlined button is transparent, so the page shows through inside its border.
        val normal = rounded(if (outlined) Color.TRANSPARENT else SizeConfig.windowBackground, corner)
        val pressed = rounded(SizeConfig.highlightColor, corner)
        if (outlined) {
            // Both states get the same border, so pressing changes only the fill.
            normal.setStroke(appContext.dip(1), SizeConfig.colorBorder)
            pressed.setStroke(appContext.dip(1), SizeConfig.colorBorder)
        }
        return twoState(normal, pressed)
    }

    /** Circle behind a counted icon: active ringed in the border colour on the highlight colour. */
    fun badgeCircle(active: Boolean): Drawable = GradientDrawable().apply {
        // The oval fills the view's bounds, so it is a circle only in a square view.
        shape = GradientDrawable.OVAL
        if (active) {
            setColor(SizeConfig.highlightColor)
            setStroke(appContext.dip(2), SizeConfig.colorBorder)
        } else {
            setColor(SizeConfig.windowBackground)
            setStroke(appContext.dip(1), SizeConfig.thinDividerColor)
        }
    }

    /**
     * Rounded square behind an icon of size dip, corners a quarter of the side; selected ringed
     * in the border colour on the highlight colour.
     */
    fun iconBackground(size: Float, selected: Boolean): Drawable {
        // For an icon of 48 dip, the corner radius is dip(12).
        val back = rounded(if (selected) SizeConfig.highlightColor else SizeConfig.windowBackground, appContext.dip(size / 4))
        if (selected) back.setStroke(appContext.dip(2), SizeConfig.colorBorder)
        else back.setStroke(appContext.dip(1), SizeConfig.thinDividerColor)
        return back
    }

    private fun rounded(color: Int, corner: Int) = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        // dip already returns pixels, so the radius is set as it is.
        cornerRadius = corner.toFloat()
        setColor(color)
    }
}
