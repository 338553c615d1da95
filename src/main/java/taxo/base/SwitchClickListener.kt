/*
 * Runs action on a click by type: 0 and 1 go through fragmentActionLayoutOnClick and
 * fragmentSaveLayoutOnClick with the view; others invoke it directly.
 */
package taxo.base

import android.view.View

class SwitchClickListener(
    @JvmField val type: Int,
    @JvmField val action: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> (action).fragmentActionLayoutOnClick(v)
            1 -> (action).fragmentSaveLayoutOnClick(v)
            else -> action.invoke()
        }
    }
}
