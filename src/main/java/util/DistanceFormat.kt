package util

import android.text.SpannableStringBuilder

/** The work screen's name for the report's distance formatter. */
fun formatDistance(value: Float): SpannableStringBuilder = app.report.formatDistance(value)
