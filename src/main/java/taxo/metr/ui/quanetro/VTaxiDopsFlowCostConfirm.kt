/*
 * Handles the OK click of the flow-cost dialog: it parses the typed amount, closes the dialog,
 * adds a record built from dop with that cost to the page's calculator, then rebinds the line.
 */
package taxo.metr.ui.quanetro

import android.view.View
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout
import taxo.base.RecordData
import taxo.base.asBaseActivity
import taxo.base.getInputText
import taxo.base.views.VSelectLine

/**
 * Saves the entered amount as the cost of a record built from dop, then redraws the line.
 */
internal class VTaxiDopsFlowCostConfirm(
    private val vSumm: TextInputLayout,
    private val thisShowDialog: LinearLayout,
    private val dop: RecordData,
    private val owner: DopsPage,
    private val line: VSelectLine
) : (View) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") it: View)
    {
        // Text that does not parse as a Double, such as an empty field, does nothing and leaves
        // the dialog open.
        if (vSumm.getInputText().toDoubleOrNull() != null) {
            val sum = vSumm.getInputText().toDouble()

            thisShowDialog.asBaseActivity().hideDialog(false)

            val record = RecordData(dop).apply {
                cost = sum.toFloat()
            }

            // When calculator is null no rule is added, but the line is still rebound.
            owner.calculator?.addDopRule(record, System.currentTimeMillis())
            DopsPage.bindLine(record = dop, line = line, ride = owner.ride)
        }
    }
}
