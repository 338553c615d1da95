/*
 * Builds a scrolling list with one selectable line for each extra in driverAccount.dops, and keeps
 * each record paired with its line so that refresh can redraw the whole list. A click on a line
 * goes to LineClickListener, and a click on the line's action view goes to DopClickListener. Both
 * listeners get the record, the page and the line, so after they change the ride they can redraw
 * just that line through the static bindLine. The ride is looked up again by key on every read.
 * When no ride exists, bindLine changes nothing, so a line keeps whatever it showed last.
 */
package taxo.metr.ui.quanetro

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View

import org.jetbrains.anko.dip
import org.jetbrains.anko.padding
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.verticalLayout

import app.report.formatCost
import app.quanetro.Ride
import taxo.base.BaseSingletone
import taxo.base.RecordData
import taxo.base.views.VSelectLine
import taxo.base.divider
import taxo.base.selectLine
import taxo.base.trimFloatString

import taxo.metr.driverAccount

class DopsPage(context: Context, key : String) : BasePage(context, key) {

    /** Each extra's line, so a ride event can redraw them all. */
    private val lines = ArrayList<Pair<RecordData, VSelectLine>>()

    init {

        scrollView {
            padding = dip(5)
            this.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

            verticalLayout {

                for (n in driverAccount.dops.getItems()) {

                    val line = selectLine(true)
                    lines.add(n to line)

                    // At construction the ride may not exist yet, so the line can stay unbound
                    // until refresh runs.
                    bindLine(n, line, ride)

                    divider(10)

                    line.setOnClickListener(LineClickListener(n, this@DopsPage, line))
                    line.vAction.setOnClickListener(DopClickListener(n, this@DopsPage, line))
                }

            }
        }
    }


    override fun refresh() {
        // `ride` is read once per line here, so each line is bound against a fresh lookup by key.
        for ((record, line) in lines) bindLine(record, line, ride)
    }

    companion object {

         const val DEFAULT_MODE2 = 0

        fun bindLine(record: RecordData, line: VSelectLine, ride: Ride?) {

            if (ride == null) {
                return
            }

            // A count of 3 shows "3". A count of 1 shows no number, but the line is still marked.
            // A count of 0 leaves the line unmarked.
            val count = ride.dopCount(record.code)

            val valueString = if (count > 1) "$count" else null

            var valueDescr : CharSequence? = null

            // A record type other than 0, 1 or 2 leaves the description null.
            if (record.type == 0) {
                valueDescr = SpannableStringBuilder(formatCost(record.cost))
            }
            else if (record.type == 1) {
                // a missing or zero factor is shown as x1
                var distanceMultiplier = if (record.distanceMultiplier ?: 0f != 0f) record.distanceMultiplier ?: 0f else 1f
                val timeMultiplier = if (record.timeMultiplier ?: 0f != 0f) record.timeMultiplier ?: 0f else 1f

                valueDescr = SpannableStringBuilder("${BaseSingletone.strings().costLabel()} x${trimFloatString(distanceMultiplier)}, ")
                        .append("${BaseSingletone.strings().distance()} x${trimFloatString(timeMultiplier)}")
            }
            else if (record.type == 2) {
                // Lists the cost of every entry in dopRules with this code, joined by commas.
                valueDescr = SpannableStringBuilder("")

                // For example, two rules with this code costing 50 and 70 give "50, 70", each
                // value formatted by formatCost.
                for (n in ride.dopRules) {
                    if (n.code == record.code) {
                        if (valueDescr.isNotEmpty()) {
                            valueDescr.append(", ")
                        }

                        valueDescr.append(formatCost(n.cost))
                    }
                }
            }

            // `label!!` throws if the record has no label. Both flags follow the same test, count
            // > 0.
            line.bindValues(record.label!!, valueDescr, valueString, count > 0, count > 0)
            line.setCheckBoxValue(record.icon, record.acronym)

        }
    }
}
