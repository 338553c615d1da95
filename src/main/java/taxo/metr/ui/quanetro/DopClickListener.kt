/*
 * A click listener bound to one extra on the extras page: it changes the ride's extra through the
 * page's calculator, then rebinds the line.
 */
package taxo.metr.ui.quanetro

import android.view.View
import taxo.base.RecordData
import taxo.base.views.VSelectLine

/**
 * The line's action icon takes one of this extra off the ride, then redraws the line.
 */
class DopClickListener(val item: RecordData, val page: DopsPage, val line: VSelectLine) : View.OnClickListener {

    override fun onClick(v: View?) {
        // When the page has no calculator nothing changes, but the line is still redrawn from
        // page.ride.
        page.calculator?.updateDopRule(item, System.currentTimeMillis())
        DopsPage.bindLine(item, line, page.ride)
    }
}
