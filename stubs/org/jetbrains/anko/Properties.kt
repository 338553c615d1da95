// Stands in for Anko (org.jetbrains.anko), which is not served. Covers the view property helpers
// the project sets: backgroundColor, textColor, padding, leftPadding, rightPadding, topPadding,
// horizontalPadding, verticalPadding, margin on layout params, and applyRecursively.
package org.jetbrains.anko

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Reads back the colour only when the background is a plain colour; otherwise transparent. */
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: Color.TRANSPARENT
    set(value) = setBackgroundColor(value)

/**
 * Readable here, as is backgroundColor above; Anko gives both no getter and throws AnkoException
 * when they are read.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

/** Same padding on all four sides; it has no single value to read. */
var View.padding: Int
    /**
     * Anko's write-only getters throw AnkoException instead.
     */
    @Deprecated("write-only", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("padding can only be set")
    set(value) = setPadding(value, value, value, value)

var View.leftPadding: Int
    get() = paddingLeft
    set(value) = setPadding(value, paddingTop, paddingRight, paddingBottom)

var View.rightPadding: Int
    get() = paddingRight
    set(value) = setPadding(paddingLeft, paddingTop, value, paddingBottom)

/**
 * Anko also has bottomPadding, which is absent here.
 */
var View.topPadding: Int
    get() = paddingTop
    set(value) = setPadding(paddingLeft, value, paddingRight, paddingBottom)

/** Left and right padding. */
var View.horizontalPadding: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("horizontalPadding can only be set")
    set(value) = setPadding(value, paddingTop, value, paddingBottom)

/** Top and bottom padding. */
var View.verticalPadding: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("verticalPadding can only be set")
    set(value) = setPadding(paddingLeft, value, paddingRight, value)

/** Same margin on all four sides. */
var ViewGroup.MarginLayoutParams.margin: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("margin can only be set")
    set(value) = setMargins(value, value, value, value)

/** Runs f on this view and then on every view below it. */
fun <T : View> T.applyRecursively(f: (View) -> Unit): T {
    applyTo(this, f)
    return this
}

private fun applyTo(view: View, f: (View) -> Unit) {
    f(view)
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) applyTo(view.getChildAt(i), f)
    }
}
