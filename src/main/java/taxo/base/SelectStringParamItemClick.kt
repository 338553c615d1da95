/*
 * Closes the activity's dialog, then passes the fixed item to onSelectParam.
 */
package taxo.base

import android.view.View

internal class SelectStringParamItemClick(
        private val onSelectParam: (String) -> Unit,
        private val item: String,
        private val activity: BaseActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.hideDialog()
        onSelectParam(item)
    }
}
