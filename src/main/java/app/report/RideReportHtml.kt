package app.report

import app.quanetro.QuanetroConfig
import taxo.base.BaseSingletone
import taxo.base.DialogTexts
import taxo.base.formatDateTime
import taxo.base.formatMoneySpan
import taxo.base.data.StatRide

private fun appendRideRow(sb: StringBuilder, title: String, value: String) {
    sb.append("<div class=\"table\"><div class=\"tr\"><div class=\"td\">$title</div><div class=\"td2\">$value</div></div></div>")
}

private fun appendCentered(sb: StringBuilder, text: String?, bold: Boolean) {
    if (text.isNullOrEmpty()) return
    sb.append("<div style=\"text-align: center${if (bold) "; font-weight: bold" else ""}\">$text</div>")
}

/**
 * The printed receipt of one ride, in the page layout of monthReport and shiftReport: the
 * company name and print header (texts.confirmLabel, texts.cancelLabel), start and finish with
 * their addresses, per-tariff time and distance, the cost lines, the extras, the discount, the
 * bold total (the edited income when set, else the calculated one), the note and the print
 * footer (texts.helpLabel).
 */
fun rideReport(ride: StatRide, config: QuanetroConfig, texts: DialogTexts): String {
    val strings = BaseSingletone.localeStrategy
    val sb = StringBuilder()

    sb.append("<!doctype html>\n" +
            "<html lang=\"en\">\n" +
            "\n" +
            "<head>\n" +
            "  <meta charset=\"utf-8\">\n" +
            "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1, shrink-to-fit=yes\">\n" +
            "    <style type=\"text/css\">\n" +
            ".table {  display: table;  width: 100%;}\n" +
            ".tr {  display: table-row;  width: 100%;}\n" +
            ".td {  display: table-cell;}\n" +
            ".td2 {  display: table-cell;  white-space: nowrap; text-align: right}\n" +
            "    </style>\n" +
            "</head>\n" +
            "\n" +
            "<body>\n")

    appendCentered(sb, texts.confirmLabel, true)
    appendCentered(sb, texts.cancelLabel, false)
    sb.append("<br>")

    appendRideRow(sb, strings.start(), formatDateTime(ride.startTime))
    ride.startAddress?.let { appendRideRow(sb, "", it) }
    appendRideRow(sb, strings.finish(), formatDateTime(ride.finishTime))
    ride.finishAddress?.let { appendRideRow(sb, "", it) }
    sb.append("<br>")

    ride.transcript?.forEach {
        appendRideRow(sb, "\"${it.tariffName}\" ${strings.travelTime()}", it.time)
        appendRideRow(sb, "\"${it.tariffName}\" ${strings.travelMileage()}", it.dist)
    }

    if (ride.minimalCost != null) {
        appendRideRow(sb, strings.minimumCost(), ride.minimalCost!!)
    } else {
        ride.minimalka?.let { appendRideRow(sb, strings.initialCharge(), it) }
        ride.forDist?.let { appendRideRow(sb, strings.forDistance(), it) }
        ride.forTime?.let { appendRideRow(sb, strings.forTime(), it) }
    }
    ride.forIdle?.let { appendRideRow(sb, strings.forIdle(), it) }

    ride.dops?.forEach { appendRideRow(sb, it.name, it.cost) }

    val discount = ride.discount
    if (discount != null && discount > 0f) {
        appendRideRow(sb, strings.discount(), "$discount%")
    }

    val total = ride.income ?: ride.originalIncome
    sb.append("<br><div style=\"font-weight: bold\">")
    appendRideRow(sb, strings.total(), formatMoneySpan(total, config).toString())
    sb.append("</div>")

    ride.comment?.let { if (it.isNotEmpty()) appendRideRow(sb, strings.comment(), it) }

    sb.append("<br>")
    appendCentered(sb, texts.helpLabel, false)

    sb.append("</body>\n" +
            "</html>")

    return sb.toString()
}
