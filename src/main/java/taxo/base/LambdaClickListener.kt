/*
 * Passes a click's view to handler: kind 0 goes through quanetroButtonOnClick, and other kinds
 * invoke handler directly.
 */
package taxo.base

import android.view.View

class LambdaClickListener(
    @JvmField val kind: Int,
    @JvmField val handler: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> handler.quanetroButtonOnClick(view)
            1 -> handler.invoke(view)
            else -> handler.invoke(view)
        }
    }
}
