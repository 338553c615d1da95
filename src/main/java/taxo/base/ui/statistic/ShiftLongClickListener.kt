/*
 * On a long press shows a ShiftDialogAction for the shift's begin time and its row layout,
 * returning true to consume the press.
 */
package taxo.base.ui.statistic

import android.view.View
import org.jetbrains.anko._LinearLayout
import taxo.base.data.StatShift

class ShiftLongClickListener(val fragment: FStatMonth, val shift: StatShift, val layout: _LinearLayout) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        fragment.showDialog(ShiftDialogAction(fragment, shift.timeBegin, layout))
        return true
    }

}
