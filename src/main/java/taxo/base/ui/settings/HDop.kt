/*
 * Fills one recycled list row with an extra's label, description and icon or acronym, and opens
 * that extra's editor when the row is tapped. UI builds the row once as a full-width frame holding
 * a VSelectLine between top and bottom dividers. bind runs again each time the row is reused for
 * another item.
 */
package taxo.base.ui.settings

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.quanetro.QuanetroConfig
import taxo.base.BaseSingletone
import taxo.base.OrderStorage
import taxo.base.asBaseActivity
import taxo.base.formatMoneyWithUnit
import taxo.base.gravityDivider
import taxo.base.selectLine
import taxo.base.trimFloatString
import taxo.base.views.VSelectLine

/**
 * The storage and config are not read here except for money formatting; they are handed on to
 * FDopEditor.
 */
class HDop(
    private val view: UI,
    private val dopsInteractor: OrderStorage,
    private val config: QuanetroConfig
) : RecyclerView.ViewHolder(view) {

    fun bind(item: DopListAdapter.DopItem) {
        val dop = item.dop
        // The description depends on dop.type: 0 shows the cost as money, 1 shows two
        // multipliers, 2 shows empty text, and any other level shows no description (null).
        val description = when {
            dop.type == 0 ->
                SpannableStringBuilder(
                    formatMoneyWithUnit(dop.cost, config)
                )

            dop.type == 1 ->
                SpannableStringBuilder()
                    .also {
                        // a missing or zero multiplier is shown as x1
                        val distanceMultiplier: Float = (dop.distanceMultiplier ?: 0f).let { if (it == 0f) 1f else it }
                        // For example, a null distance multiplier and a time multiplier of 1.5
                        // give 1f and 1.5f, so the text lists distance as x1.
                        val timeMultiplier: Float = (dop.timeMultiplier ?: 0f).let { if (it == 0f) 1f else it }

                        it.append(
                            BaseSingletone.strings.forDistance()
                                    + " x" + trimFloatString(distanceMultiplier)
                                    + ", "
                                    + BaseSingletone.strings.forTime()
                                    + " x" + trimFloatString(timeMultiplier)
                        )
                    }

            dop.type == 2 ->
                SpannableStringBuilder(
                    ""
                )


            else -> null
        }

        // dop.label must be non-null, or the !! throws.
        view.line.bindValues(
            dop.label!!,
            description,
            null,
            false,
            false
        )

        view.line.setCheckBoxValue(dop.icon, dop.acronym)

        // The listener is replaced on every bind, so a reused row opens the editor for the dop
        // bound last, looked up by its code.
        view.line.setOnClickListener {
            itemView.asBaseActivity()
                .addFragment(FDopEditor(dop.code, config, dopsInteractor))
        }
    }

    class UI(context: Context) : FrameLayout(context) {
        val line: VSelectLine

        init {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

            // The select line is created with true and an empty setup block; its content comes
            // only from bind.
            line = selectLine(true) {}

            gravityDivider(Gravity.TOP)
            gravityDivider(Gravity.BOTTOM)
        }
    }

}
