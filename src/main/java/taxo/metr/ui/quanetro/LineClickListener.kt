package taxo.metr.ui.quanetro

import android.view.View

import taxo.base.BaseActivity
import taxo.base.RecordData
import taxo.base.views.VSelectLine
import taxo.base.asBaseActivity

/**
 * Type 2 records first ask for a cost in a dialog. Other types are added at once, stamped with
 * the current time.
 */
class LineClickListener(val item : RecordData, val page : DopsPage, val line : VSelectLine) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (item.type == 2) {
            page.asBaseActivity().showDialog(content = VTaxiDopsFlowCostDialog(item, page, line))
        }
        else {
            // With no quanetro for the page key nothing is added, and bindLine then returns early
            // because there is no ride.
            page.calculator?.addDopRule(item, System.currentTimeMillis())
            DopsPage.bindLine(item, line, page.ride)
        }
    }
}
