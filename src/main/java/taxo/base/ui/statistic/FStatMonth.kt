/*
 * Shows one month's shifts in a screen fragment. It loads the month from RideRepository and builds
 * one clickable row per shift, sorted. Once the month is loaded, it offers a print action that
 * renders a month report.
 */
package taxo.base.ui.statistic

import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import java.util.Calendar
import java.util.HashMap
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.progressBar
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import app.report.monthReport
import app.quanetro.RideRepository
import app.quanetro.QuanetroConfig
import taxo.base.AbstractFragment
import taxo.base.ActionItem
import taxo.base.AnalyticsLogger
import taxo.base.BaseSingletone
import taxo.base.DialogTexts
import taxo.base.calendarOf
import taxo.base.divider
import taxo.base.formatDateTimeRelative
import taxo.base.formatKilometers
import taxo.base.formatMoneySpan
import taxo.base.fragmentLayout
import taxo.base.hide
import taxo.base.textViewMain
import taxo.base.show
import taxo.base.textViewAccent
import taxo.base.textViewSecond
import taxo.base.data.StatMonth
import app.webprint.WebPrinter

class FStatMonth(
        val statistic: RideRepository,
        val config: QuanetroConfig,
        val editable: Boolean,
        val dateMillis: Long,
        val printInfo: DialogTexts
) : AbstractFragment(3, null) {
    /**
     * Stays null until the first load succeeds. getItems depends on this to decide whether
     * printing is offered.
     */
    var month: StatMonth? = null
    var progressBar: ProgressBar? = null
    lateinit var vList: LinearLayout

    /**
     * Gives the month and year used for the title, the repository query and the relative date
     * formatting.
     */
    var calendar = calendarOf(dateMillis)

    /**
     * Returns an empty list until a month has loaded. After that, it returns one action that
     * builds the month report HTML and sends it to the web printer.
     */
    override fun getItems(): ArrayList<ActionItem> {
        val hasItems = month != null
        return if (hasItems) arrayListOf(ActionItem {
            val month = this@FStatMonth.month!!
            val tf = monthReport(month, config)
            WebPrinter.loadHtml(activity!!, tf)
            AnalyticsLogger.logPrintStatMonth()
        })
        else arrayListOf()
    }

    override fun injectView(layout: FrameLayout) {
        // Calendar.MONTH is zero-based, so January picks the first entry of monthOptions.
        setTitle("${BaseSingletone.strings().monthOptions()[calendar.get(Calendar.MONTH)]} ${calendar.get(Calendar.YEAR)}")

        layout.fragmentLayout {
            scrollView {
                vList = verticalLayout {}
            }

            progressBar().apply {
                layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                }
                this@FStatMonth.progressBar = this
            }
        }
        // Starts the first load as soon as the layout exists, because updateList writes into
        // vList.
        updateList()
    }

    fun updateList() {
        // Drops any earlier subscription, so a slower older load cannot fill the list after a
        // newer one starts.
        disposables.clear()
        vList.removeAllViews()
        progressBar?.show()

        disposables.add(statistic.getMonthStats(calendar).subscribe({
            // A result that arrives after the fragment is destroyed is ignored, so the detached
            // views are never touched.
            month -> if (!isDestroyed()) {
            progressBar?.hide()
            val calendarMonth = calendar.get(Calendar.MONTH)
            // Cleared again so the rows are built from an empty list when the data arrives.
            vList.removeAllViews()
            month.shifts.sortedWith(ShiftTimeComparator()).forEach { shift ->
                val shiftTimeString = formatDateTimeRelative(shift.timeBegin, calendarMonth, -1)
                vList.linearLayout {
                    padding = dip(5)
                    textViewMain(shiftTimeString).lparams(width = matchParent, height = wrapContent, weight = 1f) {
                        gravity = Gravity.CENTER_VERTICAL
                    }
                    verticalLayout {
                        textViewAccent(shift.income.formatMoneySpan(config).toString()) {
                            gravity = Gravity.RIGHT
                        }
                        textViewSecond(formatKilometers(shift.dist, config).toString()) {
                            gravity = Gravity.RIGHT
                        }
                    }
                    setOnClickListener(ShiftClickListener(this@FStatMonth, shift))
                    // Only editable screens get the long press that leads to shift deletion.
                    if (editable) {
                        setOnLongClickListener(ShiftLongClickListener(this@FStatMonth, shift, this))
                    }
                }
                vList.divider(0)
            }
            // Set before updateToolbarActions so getItems sees a loaded month and adds
            // the print action.
            this.month = month
            // Gives the loaded month the date the fragment was opened with, before the report uses
            // it.
            this.month!!.date = dateMillis
            activity?.updateToolbarActions()
        }}, {
            // On failure the spinner is hidden and the list stays empty. month keeps its previous
            // value.
            progressBar?.hide()
        }))
    }

    /**
     * Marks the fragment ready and then reloads the list from the repository.
     */
    override fun onDataLoaded(position: Int, data: HashMap<String, Any>) {
        setStateReady()
        updateList()
    }
}
