// Stands in for Anko (org.jetbrains.anko), which is not served. Covers AnkoContext.create(ctx):
// a ViewManager without a parent view, used to build a view tree from a bare Context. It holds
// the one root view built on it.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

/**
 * Anko's updateViewLayout and removeView throw UnsupportedOperationException; here the first sets
 * the params and the second clears the root.
 */
class AnkoContext private constructor(val ctx: Context) : ViewManager {
    private var root: View? = null

    /** The root view built on this context. */
    val view: View
        get() = root ?: throw IllegalStateException("No view was built on this AnkoContext")

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        check(root == null) { "An AnkoContext holds one root view" }
        if (params != null) view.layoutParams = params
        root = view
    }

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) {
        view.layoutParams = params
    }

    override fun removeView(view: View) {
        if (root === view) root = null
    }

    companion object {
        fun create(ctx: Context): AnkoContext = AnkoContext(ctx)
    }
}
