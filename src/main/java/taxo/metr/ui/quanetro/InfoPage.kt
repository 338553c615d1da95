/*
 * Shows the cost breakdown of the page's ride in five detail lines: initial charge, time,
 * distance, idle time and extras. init creates the lines empty in display order, and only refresh
 * fills them, so they stay blank until refresh is called while a ride exists.
 */
package taxo.metr.ui.quanetro

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View

import org.jetbrains.anko.dip
import org.jetbrains.anko.padding
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.verticalLayout

import app.report.formatDistance
import app.report.formatMoneyPlain
import app.report.formatCost
import taxo.base.BaseSingletone
import taxo.base.formatDuration
import taxo.base.formatWithUnitSpan
import taxo.base.views.VDetailLine
import taxo.base.detailLine
import taxo.metr.driverAccount

class InfoPage(context: Context, key : String) : BasePage(context, key) {

    /**
     * These are nullable because they are assigned inside the builder lambdas in init, which is
     * why refresh reaches them through `?.`.
     */
    private var payerLine : VDetailLine? = null
    private var timeCostLine : VDetailLine? = null
    private var distanceCostLine : VDetailLine? = null
    private var idleCostLine : VDetailLine? = null
    private var extrasLine : VDetailLine? = null



    init {
        scrollView {
            padding = dip(5)
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

            verticalLayout {
                payerLine = detailLine()
                timeCostLine = detailLine()
                distanceCostLine = detailLine()
                idleCostLine = detailLine()
                extrasLine = detailLine()
            }

        }
    }

    override fun refresh() {
        // With no ride, the lines keep their previous content.
        val r = ride ?: return

        BaseSingletone.strings.let {
            // `tariff!!` throws if the ride has no tariff.
            payerLine?.bind(it.initialCharge(), null, formatCost(r.tariff!!.initialCharge))
            // The first duration is the time billed per minute, the bracketed one all time not idle or paused.
            timeCostLine?.bind(it.forTime(), "${r.driveTime.formatDuration()} (${it.totalShort()} ${r.travelTime.formatDuration()})", r.driveCost.formatMoneyPlain())

            // Everything goes into one SpannableStringBuilder so that the unit spans from
            // formatWithUnitSpan, built from the account config, are kept next to the formatted
            // drive distance.
            distanceCostLine?.bind(it.forDistance(), formatDistance(r.driveDistance).append(SpannableStringBuilder(" (${it.totalShort()} ")
                    .append(formatWithUnitSpan(r.distance, driverAccount.config))
                    .append(SpannableStringBuilder(")")))
                    , r.distanceCost.formatMoneyPlain())

            // chargedMs is divided by 1000 before formatting, so 90000 ms becomes 90.
            idleCostLine?.bind(it.forIdle(), "${r.waitTime.formatDuration()} (${it.totalShort()} ${(r.chargedMs / 1000).formatDuration()})", r.waitCost.formatMoneyPlain())

            val labels = ArrayList<String>()

            // Type 1 records are left out. RideCheckView lists extras with the same filter.
            for (n in r.records) {

                if (n.type != 0 && n.type != 2) {
                    continue
                }

                labels.add(n.label!!)
            }

            var labels_str : String? = null

            // With no matching records, the description stays null rather than an empty string,
            // but the extras cost is still bound.
            if (labels.size > 0) {
                labels_str = TextUtils.join(", ", labels)
            }

            extrasLine?.bind(it.forServices(), labels_str, r.extrasCost.formatMoneyPlain())
        }
    }
}
