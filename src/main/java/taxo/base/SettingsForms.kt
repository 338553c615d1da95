/*
 * Thin forwarding declarations: each gives another member's call in the receiver or argument form
 * that the settings screens use, and does no work of its own.
 */
package taxo.base

import android.text.SpannableStringBuilder
import app.quanetro.QuanetroConfig

/*
 * The forms the settings screens (calculator settings, fare and extra lists and editors) call the
 * formatters, parsers and storages by: each stands for the declared member it names.
 */

fun Float.trimFloatString(): String = trimFloatString(this)

/**
 * The argument becomes the receiver: parseFloatOrZero(s) runs s.parseFloatOrZero().
 */
fun parseFloatOrZero(value: String): Float = value.parseFloatOrZero()

fun Float.formatOneDecimal(config: QuanetroConfig): SpannableStringBuilder = formatOneDecimal(this, config)

fun Float.formatMoneyWithUnit(config: QuanetroConfig): SpannableStringBuilder = formatMoneyWithUnit(this, config)

fun Float.formatDistanceSpan(): SpannableStringBuilder = formatDistanceSpan(this)

fun formatTemplate(pattern: String, config: QuanetroConfig): String = pattern.formatTemplate(config)

/**
 * Property forms of the storages' getters; each read calls the getter again.
 */
val OrderStorage.items: ArrayList<RecordData> get() = getItems()
val OrderStorage.timestamp: Long get() = getTimestamp()

val RouteStorage.entries: ArrayList<Fare> get() = getEntries()
val RouteStorage.timestamp: Long get() = getTimestamp()

