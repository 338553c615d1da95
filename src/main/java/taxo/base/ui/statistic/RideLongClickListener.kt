package taxo.base.ui.statistic

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref
import org.jetbrains.anko._LinearLayout
import taxo.base.data.StatRide

class RideLongClickListener(val shift: FStatShift, val ride: StatRide, val layout: _LinearLayout, val holder: Ref.ObjectRef<*>) : View.OnLongClickListener {

    /** A row whose income view is already made: the holder keeps it for the ride screen. */
    constructor(shift: FStatShift, ride: StatRide, layout: _LinearLayout, income: TextView?) :
        this(shift, ride, layout, Ref.ObjectRef<TextView?>().also { it.element = income })

    override fun onLongClick(v: View): Boolean {
        FStatShift.handleRideLongClick(shift, ride, layout, holder)
        // Consumes the long press so the ride's click handler does not also run.
        return true
    }

}
