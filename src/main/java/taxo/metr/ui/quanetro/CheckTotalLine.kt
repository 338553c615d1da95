/*
 * Makes two spannables: the caption in a new SpannableStringBuilder, and the income returned by
 * formatMoneyPlain. Each gets one span over its full length, and they are bound as header and cost
 * with the middle slot empty.
 */
package taxo.metr.ui.quanetro

import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import app.report.formatMoneyPlain
import taxo.base.BaseSingletone
import taxo.base.views.VDetailLine

/**
 * Header row: the caption and the ride total are both drawn at twice the normal text size.
 */
internal class CheckTotalLine(
    private val view: RideCheckView
) : (VDetailLine) -> Unit {
    override fun invoke(taxiCheckLine: VDetailLine) = with(taxiCheckLine)
    {
        val headerText = BaseSingletone.strings.total()
        val totalLabel = SpannableStringBuilder(headerText).apply {
            // Indices 0 to length cover every character; the last argument 0 passes no span flags.
            setSpan(RelativeSizeSpan(2f), 0, headerText.length, 0)
        }

        // The formatted total is spannable, so the size span is applied to it in place.
        val total = view.ride.income.formatMoneyPlain().apply {
            setSpan(RelativeSizeSpan(2f), 0, length, 0)
        }

        bind(totalLabel, null, total)
    }
}
