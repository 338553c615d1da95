/*
 * Text-view init that centers the icon dialog's title with Gravity.CENTER.
 */
package taxo.base.ui.settings

import android.view.Gravity
import android.widget.TextView

object IconTitleCenter : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.gravity = Gravity.CENTER
    }
}
