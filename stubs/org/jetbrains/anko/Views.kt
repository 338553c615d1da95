// Stands in for Anko (org.jetbrains.anko), which is not served. Covers ankoView() and the view
// builders called on a ViewManager (a ViewGroup or an AnkoContext): linearLayout, verticalLayout,
// frameLayout, scrollView, horizontalScrollView, textView, editText, imageView, view, progressBar
// and switch. Each builder creates the view with the parent's context, runs init on it, adds it
// to the parent and returns it.
package org.jetbrains.anko

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView

/**
 * Creates a view with factory, themed when theme is not 0, runs init on it and then adds it to
 * this manager, so layout params set in init are kept.
 */
fun <T : View> ViewManager.ankoView(factory: (Context) -> T, theme: Int, init: T.() -> Unit): T {
    // Anko throws AnkoException for any other ViewManager; this stub throws
    // IllegalArgumentException.
    val parentContext = when (this) {
        is ViewGroup -> context
        is AnkoContext -> ctx
        else -> throw IllegalArgumentException("$this is neither a ViewGroup nor an AnkoContext")
    }
    val view = factory(if (theme != 0) ContextThemeWrapper(parentContext, theme) else parentContext)
    view.init()
    when (this) {
        is ViewGroup -> addView(view)
        else -> addView(view, view.layoutParams)
    }
    return view
}

fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout =
    ankoView({ _LinearLayout(it) }, 0, init)

fun ViewManager.verticalLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout =
    ankoView({ _LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, 0, init)

fun ViewManager.frameLayout(init: _FrameLayout.() -> Unit = {}): FrameLayout =
    ankoView({ _FrameLayout(it) }, 0, init)

/**
 * Anko's scrollView and horizontalScrollView run init on _ScrollView and _HorizontalScrollView,
 * which offer lparams; here init gets the plain widget.
 */
fun ViewManager.scrollView(init: ScrollView.() -> Unit = {}): ScrollView =
    ankoView({ ScrollView(it) }, 0, init)

fun ViewManager.horizontalScrollView(init: HorizontalScrollView.() -> Unit = {}): HorizontalScrollView =
    ankoView({ HorizontalScrollView(it) }, 0, init)

/**
 * Anko also has overloads that take the text, and themed variants such as themedTextView; none
 * exist here.
 */
fun ViewManager.textView(init: TextView.() -> Unit = {}): TextView =
    ankoView({ TextView(it) }, 0, init)

fun ViewManager.editText(init: EditText.() -> Unit = {}): EditText =
    ankoView({ EditText(it) }, 0, init)

fun ViewManager.imageView(init: ImageView.() -> Unit = {}): ImageView =
    ankoView({ ImageView(it) }, 0, init)

fun ViewManager.view(init: View.() -> Unit = {}): View =
    ankoView({ View(it) }, 0, init)

fun ViewManager.progressBar(init: ProgressBar.() -> Unit = {}): ProgressBar =
    ankoView({ ProgressBar(it) }, 0, init)

fun ViewManager.switch(init: Switch.() -> Unit = {}): Switch =
    ankoView({ Switch(it) }, 0, init)
