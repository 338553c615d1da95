/*
 * Opens an FStatShift screen for the tapped shift with its begin and end times and the month
 * fragment's repository, config, editable flag and print texts.
 */
package taxo.base.ui.statistic

import android.view.View
import taxo.base.data.StatShift

class ShiftClickListener(val fragment: FStatMonth, val shift: StatShift) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.activity?.addFragment(FStatShift(fragment.statistic, fragment.config, fragment.editable, shift.timeBegin, fragment.printInfo, shift.timeEnd))
    }

}
