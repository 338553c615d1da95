/*
 * Fills a ride-details layout in a fixed order: start, finish, an optional route button, duration,
 * per-tariff time and distance rows, charge components, the total, and a comment field. The total
 * is an editable number field in compact mode and a read-only line otherwise. Both input fields
 * are handed back through the passed references.
 */
package taxo.base.ui.statistic

import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.internal.Ref
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import taxo.base.BaseSingletone
import taxo.base.appendSuffix
import taxo.base.detailLine
import taxo.base.divider
import taxo.base.formatDayMonth
import taxo.base.formatTime
import taxo.base.setInputText
import taxo.base.spannedLine
import taxo.base.textInputLayout
import taxo.base.workButton

/**
 * vSumm receives the editable total field or null, and vComment always receives the comment field.
 */
class RideDetailsBuilder(
  private val item: FStatRide,
  private val vSumm: Ref.ObjectRef<TextInputLayout?>,
  private val vComment: Ref.ObjectRef<TextInputLayout?>
) : (_LinearLayout) -> Unit {
  override fun invoke(layout: _LinearLayout) {
    // 10dp gap above the details
    layout.horizontalPadding = layout.dip(10)

    // The start day-month also goes to FinishLine, which omits a finish day-month that matches it.
    val startDM = item.ride.startTime.formatDayMonth()
    val startHM = item.ride.startTime.formatTime()
    detailLine(layout, StartLine(item, startDM, startHM))
    val finishDM = item.ride.finishTime.formatDayMonth()
    val finishHM = item.ride.finishTime.formatTime()
    detailLine(layout, FinishLine(item, startDM, finishDM, finishHM))

    val shortTrack = item.ride.shortTrack
    // The route button needs a track of more than two points, and ShortTrackAction dereferences
    // shortTrack with !!.
    if (shortTrack != null && shortTrack.size > 2) {
      workButton(layout, BaseSingletone.strings().tripRoute(), 0, ShortTrackAction(item), 6)
    }

    detailLine(layout, DurationLine(item))

    // transcript must be non-null or !! throws. Each tariff adds a time row here, and the second
    // loop adds a distance row.
    for (t in item.ride.transcript!!) {
      spannedLine(layout, SpannableStringBuilder("\"" + t.tariffName + "\" ")
        .append(t.time)
        .append(" - ")
        .append(appendSuffix(t.timeCost,
          item.config)))
    }

    detailLine(layout, DistLine(item))

    for (t in item.ride.transcript!!) {
      val distString = SpannableStringBuilder("\"" + t.tariffName + "\" ")
      val config1 = item.config
      val dist = SpannableStringBuilder(t.dist)
      val length = dist.length
      dist.append(" " + config1.distanceAbbrev)
      // the unit is drawn smaller than the value
      dist.setSpan(RelativeSizeSpan(0.7f), length, config1.distanceAbbrev.length + length + 1, 0)
      distString.append(dist).apply {
        append(" - ")
        append(appendSuffix(t.distCost, item.config))
      }
      spannedLine(layout, distString)
    }

    divider(layout, 0)

    // Each component line is added only when its value is non-null, and each extra charge gets its
    // own line.
    item.ride.minimalCost?.let { detailLine(layout, MinimalCostLine(it, item)) }

    item.ride.minimalka?.let { detailLine(layout, MinimalkaLine(it, item)) }

    item.ride.forTime?.let { detailLine(layout, ForTimeLine(it, item)) }

    item.ride.forDist?.let { detailLine(layout, ForDistLine(it, item)) }

    item.ride.forIdle?.let { detailLine(layout, ForIdleLine(it, item)) }

    item.ride.dops?.let { dops -> dops.forEach { dop -> detailLine(layout, DopLine(dop, item)) } }

    divider(layout, 0)
    val sumTitle = Ref.ObjectRef<String>().apply {
      element = BaseSingletone.strings().cost()
    }

    // A correction line appears only when income is set and differs from the original income. In
    // that case the total is titled sum() instead of cost().
    if (item.ride.income != null && item.ride.income!!.subtract(item.ride.originalIncome).toFloat() != 0f) {
      detailLine(layout, IncomeLine(item))
      divider(layout, 0)
      sumTitle.element = BaseSingletone.strings().sum()
    }
    // Compact mode prefills the field with income, or with the original income when income is
    // null. Otherwise vSumm is set to null, so no field from an earlier build stays in it.
    if (item.compact) {
      vSumm.element = (textInputLayout(layout, sumTitle.element,
        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, 6,
        0f, 0f, null, 56)
        .apply {
          setInputText((item.ride.income ?: item.ride.originalIncome).toString())
        })
    } else {
      vSumm.element = null
      detailLine(layout, SumLine(sumTitle, item))
    }

    divider(layout, 0)

    vComment.element = textInputLayout(layout,
      BaseSingletone.strings().comment(),
      0, 0, 0f, 0f, null, 62)
      .apply { setInputText(item.ride.comment ?: "") }
  }
}
