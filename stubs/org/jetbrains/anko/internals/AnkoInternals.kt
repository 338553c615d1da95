// Stands in for Anko's org.jetbrains.anko.internals.AnkoInternals, which is not served. Covers
// addView(activity, view), which makes a built view the activity's content.
package org.jetbrains.anko.internals

import android.app.Activity
import android.view.View

/**
 * Anko's AnkoInternals has many more helpers; only addView exists here.
 */
object AnkoInternals {
    fun addView(activity: Activity, view: View) {
        activity.setContentView(view)
    }
}
