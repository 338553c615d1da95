package format

import android.text.SpannableStringBuilder
import app.report.formatMoneyPlain as plainMoney
import java.math.BigDecimal

// The names the meter screens import from `format`, in the call forms they use; each stands for
// the formatter of the same name in app.report.

fun formatDistance(value: Float): SpannableStringBuilder = app.report.formatDistance(value)

@JvmName("formatDistanceOf")
fun Float.formatDistance(): SpannableStringBuilder = app.report.formatDistance(this)

fun formatSpeed(value: Float): SpannableStringBuilder = app.report.formatSpeed(value)

@JvmName("formatSpeedOf")
fun Float.formatSpeed(): SpannableStringBuilder = app.report.formatSpeed(this)

fun formatMoney(value: BigDecimal): SpannableStringBuilder = app.report.formatMoney(value)

fun formatMoneyPlain(value: BigDecimal): SpannableStringBuilder = value.plainMoney()
