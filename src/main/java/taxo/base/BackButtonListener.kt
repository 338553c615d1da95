/*
 * Header click handler: type 0 sends a back press to the activity, and any other type hides the
 * hint.
 */
package taxo.base

import android.view.View

class BackButtonListener(val activity: BaseActivity, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> activity.onBackPressed()
            else -> activity.hideHint()
        }
    }
}
