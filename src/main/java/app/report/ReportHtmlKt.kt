/*
 * Builds three HTML pages: a month of shifts, a shift of rides and one ride's receipt. Each is a
 * full document with the same inline table style, where every line is a row from appendRow: a
 * title on the left and a right-aligned value that does not wrap. Amounts go through the
 * config-aware money formatters, and each page ends in a bold total summed as BigDecimal.
 * Alongside these are static attribute-id arrays, formatters bound to the current account's
 * config, and a factory for RideTracker.
 */
package app.report

import android.text.SpannableStringBuilder
import app.quanetro.QuanetroConfig
import taxo.base.BaseSingletone
import taxo.base.DialogTexts
import taxo.base.appendSuffix
import taxo.base.formatDuration
import taxo.base.formatKilometers
import taxo.base.trimFloatString
import taxo.base.Fare
import taxo.base.calendarOf
import taxo.base.formatDateTime
import taxo.base.formatDateTimeRelative
import taxo.base.formatMoneyNoRound
import taxo.base.formatMoneyWithSuffixNoRound
import taxo.base.formatMoneyWithUnit
import taxo.base.formatOneDecimal
import taxo.base.formatWithUnitSpan
import taxo.base.data.StatMonth
import taxo.base.data.StatRide
import taxo.base.data.StatShift
import taxo.metr.accounts.QuanetroList
import taxo.metr.driverAccount
import taxo.metr.math.RideTracker
import java.math.BigDecimal
import java.util.Calendar

@JvmField
val stateAttrs = intArrayOf(android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding,
    android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration)

@JvmField
val idAttrs = intArrayOf(android.R.attr.id, android.R.attr.drawable)

@JvmField
val transitionAttrs = intArrayOf(android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId,
    android.R.attr.reversible)

@JvmField
val orientationAttrs = intArrayOf(android.R.attr.orientation)

/**
 * Every row is its own one-row table. Title and value go in unescaped; rideReport escapes typed
 * text with htmlText before calling.
 */
private fun appendRow(sb: StringBuilder, title: String, value: String) {
    sb.append("<div class=\"table\"><div class=\"tr\"><div class=\"td\">$title</div><div class=\"td2\">$value</div></div></div>")
}

/**
 * A heading row with the month name and year, then one numbered row per shift with its time span
 * and income, then a bold total when there is at least one shift.
 */
fun monthReport(month: StatMonth, config: QuanetroConfig): String {

    val sb = StringBuilder();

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

    val cal = calendarOf(month.date)
    val mon = cal.get(Calendar.MONTH)

    // monthOptions is indexed by Calendar.MONTH, which counts from 0 for January.
    appendRow(sb, "${BaseSingletone.strings.monthOptions()[cal.get(Calendar.MONTH)]} ${cal.get(Calendar.YEAR)}", "")

    var total : BigDecimal? = null;

    month.shifts.forEachIndexed { i, shift ->
        val shiftCal = calendarOf(shift.timeBegin)
        val sday = shiftCal.get(Calendar.DATE)


        // The begin is formatted against the report month with day -1, and the end against the
        // month and the day the shift began.
        val monthShortName1 = formatDateTimeRelative(shift.timeBegin, mon, -1)
        val monthShortName2 = formatDateTimeRelative(shift.timeEnd, mon, sday)
        val income = shift.income.formatMoneyNoRound(config).toString()

        appendRow(sb,"${i + 1}) $monthShortName1 - $monthShortName2", income)

        // The first shift's income seeds the total, so an empty month leaves it null and no total
        // row is written.
        total = if(total == null) shift.income else total?.add(shift.income)
    }

    total?.apply {
        val value = this.formatMoneyWithSuffixNoRound(config, "").toString()
        sb.append("<br><div style=\"font-weight: bold\">")
        appendRow(sb, BaseSingletone.strings.total(), value)
        sb.append("</div>")
    }

    sb.append("</body>\n" +
            "</html>")

    return sb.toString()
}

/**
 * Start time, then finish time when timeEnd is non-zero, then one numbered row per ride and a bold
 * total. Ride times are formatted against the day and month the shift began.
 */
fun shiftReport(shift: StatShift, config: QuanetroConfig) : String {
    val sbuilder = StringBuilder()

    sbuilder.append("<!doctype html>\n" +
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

    val startTimeFormatted = formatDateTime(shift.timeBegin)
    val shiftCal = calendarOf(shift.timeBegin)
    val sday = shiftCal.get(Calendar.DATE)
    val mon = shiftCal.get(Calendar.MONTH)
    appendRow(sbuilder, BaseSingletone.strings.start(),  startTimeFormatted)
    if(shift.timeEnd != 0L) {
        val endTmFormattedS = formatDateTime(shift.timeEnd)
        appendRow(sbuilder, BaseSingletone.strings.finish(),  endTmFormattedS)
    }

    sbuilder.append("<br>")

    var total : BigDecimal? = null;
    shift.rides.forEachIndexed { i, record ->
        val offerMonthS = formatDateTimeRelative(record.startTime, mon, sday)
        val completeMonthS = formatDateTimeRelative(record.finishTime, mon, sday)
        // The edited income is shown when set, otherwise the original.
        val originalIncomeS: String = (record.income ?: record.originalIncome).formatMoneyNoRound(config).toString()

        appendRow(sbuilder,"${i + 1}) $offerMonthS - $completeMonthS", originalIncomeS)


        // Checked in this order, the first ride sets the total and each later ride adds to it;
        // with no rides the total stays null and no total row appears.
        if(total != null) {
            total = total!!.add(record.income ?: record.originalIncome)
        }
        if(total == null) {
            total = record.income ?: record.originalIncome
        }
    }

    total?.apply {
        val value = this.formatMoneyWithSuffixNoRound(config, "").toString()
        sbuilder.append("<br><div style=\"font-weight: bold\">")
        appendRow(sbuilder, BaseSingletone.strings.total(), value)
        sbuilder.append("</div>")
    }

    sbuilder.append("</body>\n" +
            "</html>")

    return sbuilder.toString()
}

/**
 * The receipt of one ride, in the page layout of monthReport and shiftReport. The print texts give
 * the header (company name, check header, driver, car and its number) and the footer (check
 * footer); between them come start and finish with their addresses, distance and travel time with
 * the per-tariff parts, the price lines the ride stored (the fixed price, or the initial charge and
 * the distance and time costs), idle, extras and discount, a bold total and the comment.
 */
fun rideReport(ride: StatRide, config: QuanetroConfig, texts: DialogTexts): String {
    val strings = BaseSingletone.strings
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
            ".center {  text-align: center}\n" +
            "    </style>\n" +
            "</head>\n" +
            "\n" +
            "<body>\n")

    appendCentered(sb, texts.companyName, true)
    appendCentered(sb, texts.printHeader, false)
    appendCentered(sb, texts.driverName, false)
    // Car model and registration number share one line. Null or blank parts are dropped, and when
    // none are left the empty string makes appendCentered add nothing.
    appendCentered(sb, listOfNotNull(texts.carModel, texts.registrationNumber).filter { it.isNotBlank() }
        .joinToString(" "), false)
    sb.append("<br>")

    appendRow(sb, strings.start(), formatDateTime(ride.startTime))
    ride.startAddress?.takeIf { it.isNotBlank() }?.let { appendRow(sb, htmlText(it), "") }
    appendRow(sb, strings.finish(), formatDateTime(ride.finishTime))
    ride.finishAddress?.takeIf { it.isNotBlank() }?.let { appendRow(sb, htmlText(it), "") }
    sb.append("<br>")

    // A ride without a transcript simply gets no per-tariff rows.
    val transcript = ride.transcript ?: arrayListOf()
    appendRow(sb, strings.distance(), formatKilometers(ride.dist, config).toString())
    for (t in transcript) {
        // Per-tariff distance and time are printed as stored, with the config's distance
        // abbreviation, while the ride totals above them go through formatters.
        appendRow(sb, "\"${htmlText(t.tariffName ?: "")}\" ${t.dist} ${config.distanceAbbrev}",
            t.distCost.appendSuffix(config).toString())
    }
    // Travel time is finish minus start divided by 1000, so a 754_000 span gives 754.
    appendRow(sb, strings.travelTime(), formatDuration((ride.finishTime - ride.startTime) / 1000))
    for (t in transcript) {
        appendRow(sb, "\"${htmlText(t.tariffName ?: "")}\" ${t.time}", t.timeCost.appendSuffix(config).toString())
    }
    sb.append("<br>")

    // A fixed-price ride stored only minimalCost; the others the three metered parts.
    ride.minimalCost?.let { appendRow(sb, strings.minimumCost(), it.appendSuffix(config).toString()) }
    ride.minimalka?.let { appendRow(sb, strings.initialCharge(), it.appendSuffix(config).toString()) }
    ride.forDist?.let { appendRow(sb, strings.forDistance(), it.appendSuffix(config).toString()) }
    ride.forTime?.let { appendRow(sb, strings.forTime(), it.appendSuffix(config).toString()) }
    ride.forIdle?.let { appendRow(sb, strings.forIdle(), it.appendSuffix(config).toString()) }
    // The extras' names are typed text, so they are escaped.
    ride.dops?.forEach { appendRow(sb, htmlText(it.name), it.cost.appendSuffix(config).toString()) }
    // A zero or negative discount adds no row.
    ride.discount?.takeIf { it > 0f }?.let { appendRow(sb, strings.discountPercent(), trimFloatString(it)) }

    // The edited income, when there is one, is what the rider pays.
    val value = (ride.income ?: ride.originalIncome).formatMoneyWithSuffixNoRound(config, "").toString()
    sb.append("<br><div style=\"font-weight: bold\">")
    appendRow(sb, strings.total(), value)
    sb.append("</div>")

    // The comment row follows the total, escaped and with its line breaks kept.
    ride.comment?.takeIf { it.isNotBlank() }?.let {
        sb.append("<br>")
        appendRow(sb, "${strings.comment()}: ${htmlText(it)}", "")
    }

    sb.append("<br>")
    appendCentered(sb, texts.printFooter, false)

    sb.append("</body>\n" +
            "</html>")

    return sb.toString()
}

/**
 * Text the driver or the company typed, shown as it was written: markup characters escaped,
 * line breaks kept.
 */
private fun htmlText(text: String): String =
    text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>")

/**
 * One centred line of the receipt's header or footer; an empty text adds nothing.
 */
private fun appendCentered(sb: StringBuilder, text: String?, bold: Boolean) {
    // Whitespace-only text counts as empty too, so optional print texts can be passed in
    // unchecked.
    if (text.isNullOrBlank()) return
    val style = if (bold) " style=\"font-weight: bold\"" else ""
    // Bold goes in as an inline style; the page's stylesheet defines only the center class for
    // these lines.
    sb.append("<div class=\"center\"$style>${htmlText(text)}</div>")
}

/**
 * These helpers read driverAccount.config at each call, so they follow the current account.
 */
fun formatDistance(value: Float): SpannableStringBuilder {
    // One decimal place, using the current account's distance settings.
    return formatOneDecimal(value, driverAccount.config)
}

/**
 * The BigDecimal overload formats through formatWithUnitSpan rather than to one decimal.
 */
fun formatDistance(value: BigDecimal): SpannableStringBuilder {
    return formatWithUnitSpan(value, driverAccount.config)
}

fun formatCost(value: Float): SpannableStringBuilder {
    return formatMoneyWithUnit(value, driverAccount.config)
}

/**
 * Passes an empty string as the last argument, as the report totals do.
 */
fun BigDecimal.formatMoneyPlain(): SpannableStringBuilder {
    return this.formatMoneyWithSuffixNoRound(driverAccount.config, "")
}

/**
 * Only the fare's fareClassic goes to the tracker; the rest of the Fare is not used.
 */
fun newCalculator(fare: Fare, cfg: QuanetroConfig, quanetroList: QuanetroList) : RideTracker {
    return RideTracker(fare.fareClassic, cfg, quanetroList)
}

