/*
 * A page container filled with the page background color, with top padding equal to the host
 * activity's header height.
 */
package taxo.base.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.localization.SizeConfig.pageBackgroundColor
import taxo.base.BaseActivity

class TFragmentLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    init {
        // Inflating with a context that is not a BaseActivity throws ClassCastException.
        setPadding(0, (context as BaseActivity).headerHeight, 0, 0)
        setBackgroundColor(pageBackgroundColor)
    }
}
