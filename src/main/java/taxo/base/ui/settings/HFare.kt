/*
 * Shows one fare's FareClassic as a multi-line summary in a VSelectLine and opens FFareEditor when
 * the row is tapped. bind builds the text in this order: the initial charge with the included
 * distance and time, then the distance pricing and the minute pricing joined by the "or" or "and"
 * word, then an optional minimum-cost line. Each pricing part is either a list of steps or a
 * single price. UI is a full-width row with the select line between top and bottom dividers.
 */
package taxo.base.ui.settings

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.quanetro.QuanetroConfig
import taxo.base.BaseSingletone
import taxo.base.EFareType
import taxo.base.RouteStorage
import taxo.base.FareClassic
import taxo.base.asBaseActivity
import taxo.base.gravityDivider
import taxo.base.formatDistanceSpan
import taxo.base.formatMoneyWithSuffix
import taxo.base.formatMoneyWithUnit
import taxo.base.formatOneDecimal
import taxo.base.selectLine
import taxo.base.views.VSelectLine

class HFare(private val ui: UI, private val faresInteractor: RouteStorage, private val config: QuanetroConfig) :
    RecyclerView.ViewHolder(ui) {

    internal fun bind(item: FareAdapter.FareItem) {
        // Only the fareClassic part of the fare is read.
        val fare = item.getFare().fareClassic
        // includedDistance is divided by 1000 and includedTime by 60, so includedDistance 2500 shows as 2.5 and
        // includedTime 90 as 1.5.
        val text = SpannableStringBuilder(BaseSingletone.strings().initialCharge() + " ")
            .append(fare.initialCharge.formatMoneyWithUnit(config))
            .append(" (")
            .append(fare.includedDistance.div(1000.0f).formatOneDecimal(config))
            .append(if (fare.initialMode == 1) " ${BaseSingletone.strings().orWord()} " else " ${BaseSingletone.strings().andWord()} ")
            .append((fare.includedTime.div(60.0f)).formatDistanceSpan()).append(")\n")
            .append(
                fare.distanceSteps?.takeIf { it.isNotEmpty() }?.run {
                    // Used only for a non-empty segment list; a null or empty list falls back to
                    // the single distancePrice.
                    val distancePriceBuilder = SpannableStringBuilder()
                    // Each step adds "price after from". Two steps give "P1 after F1, P2 after
                    // F2".
                    forEach {
                        // A separator goes in only once the builder has text, so the result never
                        // starts with a comma.
                        if (distancePriceBuilder.isNotEmpty()) distancePriceBuilder.append(", ")
                        distancePriceBuilder.append(it.price.formatMoneyWithSuffix(config, "/${config.distanceAbbrev}"))
                            .append(" ${BaseSingletone.strings().afterWord()} ")
                            .append(it.from.formatOneDecimal(config))
                    }
                    distancePriceBuilder
                } ?: fare.distancePrice.formatMoneyWithSuffix(config, "/${config.distanceAbbrev}")
            )
            .append(
                if (fare.costMethod == 0) " ${BaseSingletone.strings().orWord()} " else " ${BaseSingletone.strings().andWord()} ")
            .append(
                fare.minuteSteps?.takeIf { it.isNotEmpty() }?.run {
                    // Mirrors the distance loop, with the minute unit as suffix. Here each step's
                    // from goes through formatDistanceSpan, not formatOneDecimal.
                    val minutePriceBuilder = SpannableStringBuilder()
                    forEach {
                        if (minutePriceBuilder.isNotEmpty()) minutePriceBuilder.append(", ")
                        minutePriceBuilder.append(it.price.formatMoneyWithSuffix(config, "/${BaseSingletone.strings().getMin()}"))
                            .append(" ${BaseSingletone.strings().afterWord()} ")
                            .append(it.from.formatDistanceSpan())
                    }
                    // The run block returns the builder. A null or empty minuteSteps falls back to
                    // the single minutePrice.
                    minutePriceBuilder
                } ?: fare.minutePrice.formatMoneyWithSuffix(config, "/${BaseSingletone.strings().getMin()}")
            )
            .let {
                // The minimumCost line is added only when minimumCost is non-null; otherwise the builder
                // passes through unchanged.
                fare.minimumCost?.let { minimumCost ->
                    it.append("\n${BaseSingletone.strings().minimumCost()} ").append(minimumCost.formatMoneyWithUnit(config))
                } ?: it
            }
        with(ui.line) {
            // code has to be non-null here, or the !! throws a NullPointerException.
            bindValues(fare.code!!, text, null, false, false)
            setRadioValue(fare.icon, fare.label)
            // The listener is set again on every bind, so a recycled holder edits the fare it
            // currently shows.
            setOnClickListener {
                editFare(fare)
            }
        }
    }

    private fun editFare(fare: FareClassic) {
        // Opens the editor keyed by fare.status with EFareType.ANY, sharing this holder's storage
        // and config.
        itemView.asBaseActivity().addFragment(FFareEditor(fare.status, EFareType.ANY, faresInteractor, config))
    }

    class UI(ctx: Context) : FrameLayout(ctx) {
        val line: VSelectLine

        init {
            // Full width and content height, so the row spans the list and grows with the
            // multi-line text.
            layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            line = selectLine(false) {}
            gravityDivider(this, Gravity.TOP)
            gravityDivider(this, Gravity.BOTTOM)
        }
    }
}
