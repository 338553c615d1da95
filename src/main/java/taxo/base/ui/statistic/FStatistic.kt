/*
 * Lists monthly statistics newest first, one row per month with its name, income and distance, and
 * opens FStatMonth when a row is tapped. injectView builds the scrolling list and the progress bar
 * before calling reload, which uses those views. reload subscribes to the repository's month list,
 * and onDataLoaded with code 1 runs it again.
 */
package taxo.base.ui.statistic

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import java.util.Calendar
import java.util.HashMap
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.progressBar
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.wrapContent
import app.quanetro.RideRepository
import app.quanetro.QuanetroConfig
import taxo.base.AbstractFragment
import taxo.base.BaseSingletone
import taxo.base.DialogTexts
import taxo.base.hide
import taxo.base.show
import taxo.base.fragmentLayout
import taxo.base.textViewAccent
import taxo.base.textViewMain
import taxo.base.textViewSecond
import taxo.base.divider
import taxo.base.calendarOf
import taxo.base.formatMoneySpan
import taxo.base.formatKilometers
import taxo.base.data.StatMonth

class FStatistic(private val statistic: RideRepository, private val config: QuanetroConfig, private val compact: Boolean, private val printInfo: DialogTexts) : AbstractFragment(BaseSingletone.strings().statisticTitle(), false) {
    var monthList: LinearLayout? = null
    var progressBar: ProgressBar? = null

    override fun onDataLoaded(code: Int, map: HashMap<String, Any>) {
        if (code == 1) reload()
    }

    fun reload() {
        // Dropping earlier subscriptions keeps an older load from filling the list after a newer
        // one has started.
        disposables.clear()
        monthList?.removeAllViews()
        progressBar?.show()
        // On error only the progress bar is hidden, and the list stays empty.
        disposables.add(statistic.allMonths.subscribe({
            if (!isDestroyed()) {
                progressBar?.hide()
                // Cleared again so that each emission replaces the rows rather than adding to
                // them.
                monthList?.removeAllViews()
                for (statMonth in it.sortedWith(MonthDateComparator())) showMonth(statMonth)
            }
        }, { progressBar?.hide() }))
    }

    fun showMonth(statMonth: StatMonth) {
        // Calendar.MONTH is zero-based, so it indexes monthOptions directly, with January at index
        // 0; the year follows after a space.
        val monthText = calendarOf(statMonth.date).let { BaseSingletone.strings().monthOptions()[it[Calendar.MONTH]] + " " + it[Calendar.YEAR] }
        monthList?.let { list ->
            list.linearLayout {
                val padding = context.dip(5)
                setPadding(padding, padding, padding, padding)
                // Weight 1 lets the month name take up the width left over by the right-aligned
                // income and distance column.
                textViewMain(monthText).lparams(matchParent, wrapContent, 1f) { gravity = Gravity.CENTER_VERTICAL }
                linearLayout {
                    orientation = LinearLayout.VERTICAL
                    textViewAccent(formatMoneySpan(statMonth.income, config).toString()) { gravity = Gravity.RIGHT }
                    textViewSecond(formatKilometers(statMonth.dist, config).toString()) { gravity = Gravity.RIGHT }
                }
                setOnClickListener { activity?.addFragment(FStatMonth(statistic, config, compact, statMonth.date, printInfo)) }
            }
            // A divider follows every month row.
            list.divider(0)
        }
    }

    override fun injectView(layout: FrameLayout) {
        layout.fragmentLayout {
            scrollView {
                monthList = linearLayout { orientation = LinearLayout.VERTICAL }
            }
            progressBar = progressBar().lparams { gravity = Gravity.CENTER_HORIZONTAL }
        }
        reload()
    }

}
