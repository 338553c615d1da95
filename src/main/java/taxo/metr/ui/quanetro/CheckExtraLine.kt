/*
 * A binder created for one extra record; the record is captured at construction, so a later edit
 * needs a new binder.
 */
package taxo.metr.ui.quanetro

import app.report.formatCost
import taxo.base.RecordData
import taxo.base.views.VDetailLine

/**
 * Shows one record: its own label and its cost.
 */
internal class CheckExtraLine(
    private val record: RecordData
) : (VDetailLine) -> Unit {
    override fun invoke(taxiCheckLine: VDetailLine) = with(taxiCheckLine)
    {
        bind(header = record.label, detail = null, cost = formatCost(record.cost))
    }
}
