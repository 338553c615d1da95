package taxo.metr.ui.quanetro

import app.report.formatCost
import taxo.base.RecordData
import taxo.base.views.VDetailLine

/**
 * Shows one record: its own label and its weight.
 */
internal class VTaxiCheckLine12(
    private val d: RecordData
) : (VDetailLine) -> Unit {
    override fun invoke(taxiCheckLine: VDetailLine) = with(taxiCheckLine)
    {
        bind(label = d.label, resources = null, total = formatCost(d.weight))
    }
}
