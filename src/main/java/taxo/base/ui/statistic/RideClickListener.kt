/*
 * Forwards a tap on a ride row to FStatShift.handleRideClick, passing the shift fragment, the
 * ride, the row layout and the income view, which may be null.
 */
package taxo.base.ui.statistic

import android.view.View
import android.widget.TextView
import org.jetbrains.anko._LinearLayout
import taxo.base.data.StatRide

class RideClickListener(val shift: FStatShift, val ride: StatRide, val layout: _LinearLayout, val income: TextView?) : View.OnClickListener {

    override fun onClick(v: View) {
        FStatShift.handleRideClick(shift, ride, layout, income)
    }

}
