/*
 * Forwards a long press on a ride row to FStatShift.handleRideLongClick and returns true, which
 * marks the press as consumed so no ordinary click follows.
 */
package taxo.base.ui.statistic

import android.view.View
import android.widget.TextView
import org.jetbrains.anko._LinearLayout
import taxo.base.data.StatRide

class RideLongClickListener(val shift: FStatShift, val ride: StatRide, val layout: _LinearLayout, val income: TextView?) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        FStatShift.handleRideLongClick(shift, ride, layout, income)
        return true
    }

}
