/*
 * Routes a click by kind: 0 and 1 pass the view to target as a lambda; other kinds run target's
 * ActionItem action.
 */
package taxo.base

import android.view.View

class ActionClickListener(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as (View) -> Unit).invoke(view)
            1 -> (target as (View) -> Unit).invoke(view)
            else -> (target as ActionItem).action.invoke()
        }
    }
}
