/*
 * Click handler chosen by type: 0 opens the activity's drawer from the start edge, 1 hides its
 * dialog, and any other type invokes target, which must then be a () -> Unit.
 */
package taxo.base

import android.view.View
import androidx.core.view.GravityCompat

class NavigationClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> (target as BaseActivity).vDrawerLayout.openDrawer(GravityCompat.START)
            1 -> (target as BaseActivity).hideDialog(false)
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as () -> Unit).invoke()
            }
        }
    }
}
