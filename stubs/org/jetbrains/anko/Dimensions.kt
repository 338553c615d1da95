// Stands in for Anko (org.jetbrains.anko), which is not served. Covers the layout size constants
// matchParent/wrapContent and dip() on Context and View, as the project's code calls them.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Anko also has sp, px2dip and px2sp, which are absent here.
 */
const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

/** Density-independent pixels to pixels for this context's display. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

fun View.dip(value: Int): Int = context.dip(value)
fun View.dip(value: Float): Int = context.dip(value)
