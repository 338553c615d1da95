/*
 * Helpers for the account tests that find a view by its exact text in the activity's window and
 * tap it.
 */
package taxo.metr.accounts

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertNotNull
import org.robolectric.shadows.ShadowLooper
import taxo.metr.Act

/** The visible view showing exactly [text] in the activity's window, or null. */
fun Act.viewWithText(text: String): TextView? {
    // An invisible view is skipped together with all its children. Children are walked from last
    // to first, so when two views show the same text, the one added later wins.
    fun find(v: View): TextView? {
        if (v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) find(v.getChildAt(i))?.let { return it }
        return null
    }
    return find(window.decorView)
}

/** Taps the view showing [text] (the row holding it takes the tap), and lets the main thread run. */
fun Act.tap(text: String) {
    var view: View? = viewWithText(text)
    assertNotNull("no view shows \"$text\"", view)
    // Climbs to the nearest ancestor that has a click listener. If there is none, the click lands
    // on the outermost View reached.
    while (!view!!.hasOnClickListeners() && view.parent is View) view = view.parent as View
    view.performClick()
    ShadowLooper.idleMainLooper()
}
