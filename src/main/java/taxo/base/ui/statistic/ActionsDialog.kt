package taxo.base.ui.statistic

import android.content.Context
import android.widget.LinearLayout
import taxo.base.BaseActivity

/**
 * A row's long-press menu: shows the actions in the activity's dialog as soon as it is made.
 * context is the row's, i.e. the hosting BaseActivity.
 */
class ActionsDialog(context: Context, actions: (LinearLayout) -> Unit) {
    init {
        (context as BaseActivity).showDialog(content = actions)
    }
}
