package taxo.base.ui.statistic

import app.localization.Strings

// The row titles of the ride screen, under the names its detail lines call; the same texts the
// ride receipt (app.report) prints for these rows.

fun Strings.startTitle(): String = start()

fun Strings.finishTitle(): String = finish()

fun Strings.durationTitle(): String = travelTime()

fun Strings.distTitle(): String = distance()

fun Strings.minimalCostTitle(): String = minimumCost()

fun Strings.minimalkaTitle(): String = initialCharge()

fun Strings.forTimeTitle(): String = forTime()

fun Strings.forDistTitle(): String = forDistance()

fun Strings.forIdleTitle(): String = forIdle()
