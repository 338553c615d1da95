/*
 * Builds the flow-cost dialog body: a prompt, a number field and an OK button whose click goes to
 * VTaxiDopsFlowCostConfirm, which gets this field, this layout, dop, owner and line.
 */
package taxo.metr.ui.quanetro

import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import taxo.base.BaseSingletone
import taxo.base.RecordData
import taxo.base.textViewMain
import taxo.base.textInputLayout
import taxo.base.views.VSelectLine
import taxo.base.workButton

/**
 * Fills the dialog body for entering a flow cost for record dop.
 */
internal class VTaxiDopsFlowCostDialog(
    private val dop: RecordData,
    private val owner: DopsPage,
    private val line: VSelectLine
) : (LinearLayout) -> Unit {
    override fun invoke(showDialog: LinearLayout): Unit = with(showDialog)
    {
        textViewMain(BaseSingletone.strings.enterServiceCost())

        // The decimal flag lets amounts such as 12.5 be typed, and IME_ACTION_DONE gives the
        // keyboard a Done action.
        val vSumm = textInputLayout(
            BaseSingletone.strings.cost(),
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
            EditorInfo.IME_ACTION_DONE
        )

        workButton(BaseSingletone.strings.ok(),
            onClick = VTaxiDopsFlowCostConfirm(vSumm, this, dop, owner, line))
    }
}
