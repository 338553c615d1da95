package taxo.base

import android.os.Environment
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import app.quanetro.Bounds
import app.quanetro.QuanetroConfig
import com.google.gson.Gson
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar

private val GSON = Gson()
const val  DEFAULT_MODE = 0

@get:JvmName("gsonValue")
val gson: Gson get() = GSON

// The call forms callers use for the helpers of this file.
fun getGson(): Gson = gson
@JvmName("toMilesOf")
fun Float.toMiles(config: QuanetroConfig): Float = toMiles(this, config)

fun String.parseFloatOrZero(): Float =
    try {
        this.toFloat()
    } catch (e: Exception) {
        0f
    }

/**
 * The Float is widened to double with its binary error (0.1f becomes 0.100000001490116…), which
 * roundForMoney drops at the fourth decimal.
 */
fun formatMoney(amount: Float): String = BigDecimal(amount.toDouble()).normalizeMoney().toString()

/**
 * Rounding half-up to 4 places first keeps float noise from pushing up a cent: 1.0000001 gives
 * 1.0000 and then 1.00, not 1.01, while 1.2341 still ceils to 1.24.
 */
fun BigDecimal.roundForMoney(): BigDecimal =
    setScale(4, RoundingMode.HALF_UP).setScale(2, RoundingMode.CEILING)

/**
 * Whole amounts lose their decimals (5.00 becomes "5"), and other amounts keep two (5.10 stays
 * "5.10").
 */
fun BigDecimal.normalizeMoney(): BigDecimal {
    val rounded = roundForMoney()
    val ceiled = rounded.setScale(0, RoundingMode.CEILING)

    return if (rounded.compareTo(ceiled) == 0) ceiled else rounded
}

fun truncateForDisplay(value: BigDecimal, config: QuanetroConfig): BigDecimal {
    // Drops the fraction when costRounding is a non-zero whole number, or when the value is 1000 or
    // more (1234.56 becomes 1234).
    return if ((config.costRounding != 0.0f && config.costRounding == config.costRounding.toInt().toFloat()) ||
        value >= BigDecimal(1000)
    ) value.setScale(0, RoundingMode.DOWN) else value
}

fun String.appendSuffix(config: QuanetroConfig): SpannableStringBuilder {
    val sb = SpannableStringBuilder(this)
    val suffix = SpannableStringBuilder(" ${config.currency}")
    suffix.setSpan(RelativeSizeSpan(0.7f), 0, suffix.length, 0)
    return sb.append(suffix)
}

fun formatDateTime(timestampMillis: Long): String {
    val cal = calendarOf(timestampMillis)
    val hour = cal[Calendar.HOUR_OF_DAY]
    val minute = cal[Calendar.MINUTE]
    val day = cal[Calendar.DAY_OF_MONTH]
    val month = cal[Calendar.MONTH]
    val year = cal[Calendar.YEAR]
    return buildString {
        append(padTwoDigits(day))
        append(".")
        append(padTwoDigits(month + 1))
        append(".")
        append(year)
        append(" ")
        append(padTwoDigits(hour))
        append(":")
        append(padTwoDigits(minute))
    }
}

fun formatDayMonth(timestampMillis: Long): String {
    val cal = calendarOf(timestampMillis)
    val day = cal[Calendar.DAY_OF_MONTH]
    val month = cal[Calendar.MONTH]
    return padTwoDigits(day) + "." + padTwoDigits(month + 1)
}

// День и месяц выводятся только если отличаются от текущих
fun formatDateTimeRelative(timestampMillis: Long, currentMonth: Int, currentDay: Int): String {
    val cal = calendarOf(timestampMillis)
    val month = cal[Calendar.MONTH]
    val day = cal[Calendar.DAY_OF_MONTH]
    val hour = cal[Calendar.HOUR_OF_DAY]
    val minute = cal[Calendar.MINUTE]
    return buildString {
        // currentMonth is 0-based because it is compared with Calendar.MONTH. The day shows if day
        // or month differs, the month only if the month differs, and the year is never compared.
        if (currentDay != day || currentMonth != month) {
            append(padTwoDigits(day))
            if (currentMonth != month) {
                append(".")
                append(padTwoDigits(month + 1))
            }
            append(", ")
        }
        append(padTwoDigits(hour))
        append(":")
        append(padTwoDigits(minute))
    }
}

fun formatTime(timestampMillis: Long): String {
    val cal = calendarOf(timestampMillis)
    val hour = cal[Calendar.HOUR_OF_DAY]
    val minute = cal[Calendar.MINUTE]
    return buildString {
        append(padTwoDigits(hour))
        append(":")
        append(padTwoDigits(minute))
    }
}

fun padTwoDigits(v: Int): String = if (v < 10) "0$v" else v.toString()

fun formatOneDecimal(value: Float, config: QuanetroConfig): SpannableStringBuilder {
    val bd = BigDecimal(value.toDouble())
    // Negative values are left unscaled because formatWithUnitSpan shows any negative number as
    // "∞".
    val formatted = if (value >= 0) bd.setScale(1, RoundingMode.HALF_UP) else bd
    return formatWithUnitSpan(formatted, config)
}

fun formatKilometers(meters: Long, config: QuanetroConfig): SpannableStringBuilder {
    val km = BigDecimal(meters / 1000.0).setScale(1, RoundingMode.HALF_UP)
    return formatWithUnitSpan(km, config)
}

fun formatWithUnitSpan(bd: BigDecimal, config: QuanetroConfig): SpannableStringBuilder {
    val numberStr = if (bd.signum() >= 0) bd.toString() else "∞"
    val sb = SpannableStringBuilder(numberStr)
    val start = sb.length
    sb.append(" ${config.distanceAbbrev}")
    // The span covers the leading space plus the symbol.
    sb.setSpan(RelativeSizeSpan(0.7f), start, start + config.distanceAbbrev.length + 1, 0)
    return sb
}

fun String.formatTemplate(config: QuanetroConfig): String {
    // The receiver is the format pattern, and its first placeholder gets the distance unit abbreviation.
    return String.format(this, config.distanceAbbrev)
}

fun formatMoneyWithUnit(value: Float, config: QuanetroConfig): SpannableStringBuilder {
    return BigDecimal(value.toDouble()).formatMoneyWithSuffixSpan(config, "")
}

fun formatMoneyWithSuffix(value: Float, config: QuanetroConfig, suf: String): SpannableStringBuilder {
    return BigDecimal(value.toDouble()).formatMoneyWithSuffixSpan(config, suf)
}

fun BigDecimal.formatMoneyWithSuffixSpan(config: QuanetroConfig, extraSuffix :String): SpannableStringBuilder {
    val bd = this.normalizeMoney()

    val numberStr = bd.toString()
    val sb = SpannableStringBuilder(numberStr)

    val suffix = SpannableStringBuilder(" ${config.currency}$extraSuffix")
    suffix.setSpan(RelativeSizeSpan(0.7f), 0, suffix.length, 0)

    return sb.append(suffix)
}

fun formatMoneySpan(bd: BigDecimal, config: QuanetroConfig): SpannableStringBuilder
{
    return bd.formatMoneyWithSuffixSpan(config, "")
}

/**
 * As formatMoneyWithSuffixSpan, but the amount is not rounded up to the cent: it is only cut for
 * display by truncateForDisplay (whole money steps, or 1000 and more, lose the fraction).
 */
fun BigDecimal.formatMoneyWithSuffixNoRound(config: QuanetroConfig, extraSuffix: String): SpannableStringBuilder {
    val sb = SpannableStringBuilder(truncateForDisplay(this, config).toPlainString())
    val suffix = SpannableStringBuilder(" ${config.currency}$extraSuffix")
    suffix.setSpan(RelativeSizeSpan(0.7f), 0, suffix.length, 0)
    return sb.append(suffix)
}

fun BigDecimal.formatMoneyNoRound(config: QuanetroConfig): SpannableStringBuilder =
    formatMoneyWithSuffixNoRound(config, "")

fun trimFloatString(floatValue: Float): String {
    // Truncates toward zero to two decimals (3.999 becomes 3.99), then drops a trailing ".0" (2.0
    // becomes "2").
    val floatAsInt = (floatValue * 100).toInt() / 100f
    val floatAsString = floatAsInt.toString()
    if (floatAsString.length < 3) {
        return floatAsString
    }

    return if (floatAsString.endsWith(".0")) {
        floatAsString.substring(0, floatAsString.length - 2)
    } else {
        floatAsString
    }
}

/**
 * 125 gives "2:05" and 3725 gives "1:02:05". The hours field appears only from one hour up.
 */
fun formatDuration(secondsTotal: Long): String {
    val minutesTotal = secondsTotal / 60
    val sec = secondsTotal % 60
    val hours = minutesTotal / 60
    val min = minutesTotal % 60
    return if (hours == 0L) {
        String.format("%d:%02d", min, sec)
    } else {
        String.format("%d:%02d:%02d", hours, min, sec)
    }
}

/** The fare page passes the free waiting minutes as a whole number. */
fun formatDistanceSpan(value: Int): SpannableStringBuilder = formatDistanceSpan(value.toFloat())

fun formatDistanceSpan(value: Float): SpannableStringBuilder {
    val sb = SpannableStringBuilder(if(value >= 0) value.toScaledDecimal(0).toString() else "∞")
    val start = sb.length
    sb.append(" ${BaseSingletone.strings.getMin()}")
    sb.setSpan(
        RelativeSizeSpan(0.7f),
        start,
        start + BaseSingletone.strings.getMin().length + 1,
        0
    )
    return sb
}

fun getPhotoDirectory(context: BaseActivity): File? {
    val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    val tmp = File(storageDir, "quanetro");
    if (!tmp.exists()) {
        if (!tmp.mkdirs())
            return null
    }
    return tmp
}

fun toMiles(km: Float, config: QuanetroConfig):Float{
    // Only measureUnit 1 converts, using 1.609344 km per mile. Any other mode returns km
    // unchanged.
    return if(config.measureUnit == 1){
        km / 1.609344f
    }else{
        km
    }
}

/**
 * rounding.step is the step and rounding.free the remainder above which the value rounds up. For 7.3
 * with step 0.5 and threshold 0.2, the quotient is 14 and the remainder about 0.3, so the result
 * is 7.50. A remainder equal to the threshold rounds down.
 */
fun roundToStep(value: Float, rounding: Bounds, scale: Int): BigDecimal {
    if (rounding.step == 0f) {
        return value.toScaledDecimal(scale)
    }

    val v = try { BigDecimal(value.toDouble()) } catch (e: Exception) { BigDecimal.ZERO }
    val s = rounding.step.toScaledDecimal(scale)
    val upperBound = rounding.free.toScaledDecimal(scale)

    // A step that rounds to zero at this scale (0.001 at scale 2) would divide by zero.
    if (s.signum() == 0) return value.toScaledDecimal(scale)

    val quotient = v.divide(s, 0, RoundingMode.DOWN)
    val remainder = v.remainder(s)
    var result = quotient.multiply(s)

    if (remainder > upperBound) {
        result = result.add(s)
    }

    return result
}

// Округляет цену вверх до ближайшего шага.
// При цене, кратной шагу, ничего не меняет (5.10 → 5.10, не 5.20).
fun roundUpToStep(value: BigDecimal, step: Float): BigDecimal {
    if(step == 0f){
        return value.setScale(2, RoundingMode.CEILING)
    }
    val s = step.toScaledDecimal(2)
    if (s.signum() == 0) return value.setScale(2, RoundingMode.CEILING)
    // 5.13 with step 0.10 gives 51.3, which rounds up to 52 and multiplies back to 5.20.
    return value
        .divide(s, 0, RoundingMode.UP)
        .multiply(s)
        .setScale(2, RoundingMode.CEILING)
}

fun Float.toScaledDecimal(scale: Int): BigDecimal =
    try {
        BigDecimal(this.toDouble()).setScale(scale, RoundingMode.HALF_UP)
    } catch (e: Exception) {
        BigDecimal.ZERO
    }

/**
 * Uses the device's default time zone.
 */
fun calendarOf(timestampMillis: Long): Calendar =
    Calendar.getInstance().apply { timeInMillis = timestampMillis }

// The call forms callers use beside the declarations above (extension vs plain); the JVM names
// keep them apart from the declared forms.

@JvmName("roundForMoneyOf")
fun roundForMoney(value: BigDecimal): BigDecimal = value.roundForMoney()

@JvmName("calendarOfStamp")
fun Long.calendarOf(): Calendar = calendarOf(this)

@JvmName("appendSuffixTo")
fun appendSuffix(value: String, config: QuanetroConfig): SpannableStringBuilder = value.appendSuffix(config)

// The receiver forms the statistics screens call.

@JvmName("formatDayMonthOf")
fun Long.formatDayMonth(): String = formatDayMonth(this)

@JvmName("formatTimeOf")
fun Long.formatTime(): String = formatTime(this)

@JvmName("formatMoneySpanOf")
fun BigDecimal.formatMoneySpan(config: QuanetroConfig): SpannableStringBuilder = formatMoneySpan(this, config)

// The receiver forms the meter screens call.
@JvmName("formatDurationOf")
fun Long.formatDuration(): String = formatDuration(this)

/** A percent as the discount field shows it: at most two decimals, no trailing ".0". */
fun Float.formatPercent(): String = trimFloatString(this)

@JvmName("formatMoneyWithSuffixOf")
fun Float.formatMoneyWithSuffix(config: QuanetroConfig, suf: String): SpannableStringBuilder =
    formatMoneyWithSuffix(this, config, suf)
