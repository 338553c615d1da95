/*
 * Routes a click by kind with a stored argument: 0 and 1 call a TextView extension on target with
 * the text and view; others give a Theme to target.
 */
package taxo.base

import android.view.View
import android.widget.TextView
import app.localization.Theme

class ClickBinding(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as TextView).questionViewFOnClick(argument as CharSequence, v)
            1 -> (target as TextView).workButtonWithQViewOnClick(argument as CharSequence, v)
            else -> (target as (Theme) -> Unit).invoke(argument as Theme)
        }
    }
}
