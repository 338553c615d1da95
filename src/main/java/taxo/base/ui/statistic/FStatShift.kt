/*
 * Shows the rides of one shift as a scrollable list and lets the user open, edit, delete or print
 * them. bindView inflates the layout, shows the progress bar and subscribes to the ride repository
 * for timeBegin, passing results to ShiftRidesConsumer and errors to IgnoreErrorConsumer. showRide
 * appends one row per ride, and the row's tap and long-press listeners both reach openRide through
 * the companion handlers. openRide either pushes a ride screen for rides with a transcript or
 * shows an in-place dialog whose edits write through the repository and then patch the row. The
 * print action in getItems is offered only once the rides field has been set.
 */
package taxo.base.ui.statistic

import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import taxo.base.ioToMain
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal
import java.util.Calendar
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.wrapContent
import app.report.shiftReport
import app.quanetro.RideRepository
import app.quanetro.QuanetroConfig
import taxo.base.AbstractFragment
import taxo.base.ActionItem
import taxo.base.AnalyticsLogger
import taxo.base.BaseSingletone
import taxo.base.DialogTexts
import taxo.base.calendarOf
import taxo.base.textViewAccent
import taxo.base.textViewSecond
import taxo.base.divider
import taxo.base.formatDateTime
import taxo.base.formatDateTimeRelative
import taxo.base.formatDuration
import taxo.base.formatKilometers
import taxo.base.formatMoneySpan
import taxo.base.getInputText
import taxo.base.iconView
import taxo.base.inflate
import taxo.base.textViewMain
import taxo.base.padTwoDigits
import taxo.base.roundForMoney
import taxo.base.setInputText
import taxo.base.show
import taxo.base.textInputLayout
import taxo.base.workButton
import taxo.base.data.StatRide
import taxo.base.data.StatShift
import taxo.base.firebase.TrackAddressSupplier
import taxo.base.ui.TFragmentLayout
import taxo.metr.R
import app.localization.SizeConfig
import app.webprint.WebPrinter

/**
 * timeBegin is both the key for loading rides and the shift key for deleting and updating a ride,
 * while timeEnd is only passed to the printed report.
 */
class FStatShift(
    val statistic: RideRepository,
    val config: QuanetroConfig,
    val editable: Boolean,
    val timeBegin: Long,
    private val printInfo: DialogTexts,
    val timeEnd: Long
) : AbstractFragment() {
    /**
     * Stays null until a ride list is assigned, and while it is null getItems returns no print
     * action.
     */
    var rides: ArrayList<StatRide>? = null
    lateinit var vFragment: TFragmentLayout
    lateinit var vProgressBar: ProgressBar
    lateinit var vList: LinearLayoutCompat
    private val day: Int
    private val month: Int
    private val monthValue: String


    /**
     * Day and month come from timeBegin; the zero-based Calendar month indexes monthOptions
     * directly, so a shift in January reads index 0.
     */
    init {
        val calendar = calendarOf(timeBegin)
        day = calendar.get(Calendar.DAY_OF_MONTH)
        month = calendar.get(Calendar.MONTH)
        monthValue = BaseSingletone.strings.monthOptions()[month]
    }

    /**
     * The views must be looked up before the progress bar is shown and the load starts, and the
     * subscription goes into disposables so it is tied to the fragment's lifetime.
     */
    override fun bindView(container: FrameLayout) {
        vFragment = container.inflate(R.layout.f_stat_shift) as TFragmentLayout
        container.addView(vFragment)
        vList = vFragment.requireViewById<LinearLayoutCompat>(R.id.f_stat_shift_list)
        vProgressBar = vFragment.requireViewById<ProgressBar>(R.id.f_stat_shift_progressbar)
        setTitle("$monthValue, ${padTwoDigits(day)}")
        vProgressBar.show()
        disposables.add(
            statistic.getRides(timeBegin).subscribe(ShiftRidesConsumer(this), IgnoreErrorConsumer)
        )
    }

    /**
     * Only changedIndex 1 switches the screen to ready; every other index is ignored.
     */
    override fun onDataLoaded(changedIndex: Int, elements: HashMap<String, Any>) {
        if (changedIndex == 1) {
            setStateReady()
        }
    }

    /**
     * The report is built from the rides currently held, so the addresses that showRide has
     * already resolved onto rides are included; activity!! throws if the fragment is detached when
     * the action runs.
     */
    override fun getItems(): ArrayList<ActionItem> =
        if (rides != null) arrayListOf(ActionItem(runnable = {
            val sf = StatShift()
            sf.timeBegin = timeBegin
            sf.timeEnd = timeEnd
            sf.rides = rides!!
            val shiftHtml = shiftReport(sf, config)
            WebPrinter.loadHtml(activity!!, shiftHtml)
            AnalyticsLogger.logPrintStatShift()
        })) else ArrayList()


    /**
     * Appends one row and a divider to vList; i is the display number shown before the time range,
     * and both times are formatted relative to the shift's own month and day.
     */
    fun showRide(ride: StatRide, i: Int) {
        // Held outside the layout builder so that the asynchronous address lookup can fill these
        // lines later; they stay hidden until an address arrives.
        var startView: TextView? = null
        var endView: TextView? = null

        vList.apply {
            val title = "$i) ${formatDateTimeRelative(ride.startTime, month, day)} - ${formatDateTimeRelative(ride.finishTime, month, day)}"
            linearLayout {
                padding = context.dip(5)
                linearLayout {
                    orientation = LinearLayout.VERTICAL
                    textViewMain(title).lparams(matchParent, wrapContent)
                    // A null or empty comment adds no line, so rows without comments are one line
                    // shorter.
                    ride.comment?.apply {
                        if (this.isNotEmpty())
                            textViewSecond("( $this )").lparams(matchParent, wrapContent)
                    }
                    startView = textViewSecond("") {
                        visibility = View.GONE
                    }.lparams(matchParent, wrapContent)
                    endView = textViewSecond("") {
                        visibility = View.GONE
                    }.lparams(matchParent, wrapContent)
                }.lparams(matchParent, wrapContent, 1f) {
                    gravity = Gravity.CENTER_VERTICAL
                }
                var vIncome: TextView? = null
                linearLayout {
                    orientation = LinearLayout.VERTICAL
                    // An edited income takes precedence, and originalIncome is shown only while
                    // income is null.
                    val income = ride.income ?: ride.originalIncome
                    vIncome = textViewAccent(formatMoneySpan(income, config).toString()) {
                        gravity = Gravity.RIGHT
                    }
                    textViewSecond(formatKilometers(ride.dist, config).toString()) {
                        gravity = Gravity.RIGHT
                    }
                    // The track icon needs more than two points, while the address lookup below
                    // needs only more than one, so a two-point track gets addresses but no icon.
                    val shortTrack = ride.shortTrack
                    if (shortTrack != null && shortTrack.size > 2)
                        iconView("\ue623") {
                            textSize = SizeConfig.sizeMediumSmall
                            textColor = SizeConfig.mainTextColor
                            padding = context.dip(3)
                            gravity = Gravity.RIGHT
                            setOnClickListener {
                                this@FStatShift.activity?.addFragment(FStatTrack(ride.shortTrack!!))
                            }
                            lparams(matchParent, wrapContent)
                        }
                }
                // Both listeners receive the row and its income view so that an edit can update
                // the amount or a delete can remove the row.
                setOnLongClickListener(RideLongClickListener(this@FStatShift, ride, this, vIncome))
                setOnClickListener(RideClickListener(this@FStatShift, ride, this, vIncome))
                // Resolve the start and finish addresses from the recorded track
                val shortTrack = ride.shortTrack
                // At least two track points are required before a start and finish address are
                // looked up.
                if (shortTrack != null && shortTrack.size > 1) {
                    // The lookup runs through ioToMain, and its empty error handler leaves both
                    // address lines hidden when resolving fails.
                    ioToMain(Single.defer(TrackAddressSupplier(activity!!.application, ride.shortTrack!!))).subscribe({
                        // The destroyed check keeps the callback from touching views after the
                        // screen is gone; index 0 fills the start line and index 1 the finish
                        // line, and each is also stored on the ride.
                        if (!isDestroyed()) {
                            if (it.size > 0) {
                                startView?.show()
                                startView?.text = it[0]
                                ride.startAddress = it[0]
                            }
                            if (it.size > 1) {
                                endView?.show()
                                endView?.text = it[1]
                                ride.finishAddress = it[1]
                            }
                        }
                    }, {})
                }
            }
            // Every row is followed by a divider, including the last one.
            divider(0)
        }
    }

    // Rides with a transcript open in their own screen, the others in an edit dialog
    private fun openRide(ride: StatRide, view: View, income: TextView?) {
        // The ride screen receives vList, the row and the income view, so it can change this list
        // itself.
        if (ride.transcript != null) {
            activity?.addFragment(FStatRide(statistic, config, editable, timeBegin, ride, vList, view, income, printInfo))
        } else {
            showDialog {
                textViewMain("${BaseSingletone.strings.start()}: ${formatDateTime(ride.startTime)}")
                textViewMain("${BaseSingletone.strings.finish()}: ${formatDateTime(ride.finishTime)}")
                // The stored times are milliseconds, so a difference of 90000 is passed on as 90.
                textViewMain("${BaseSingletone.strings.travelTime()}: ${formatDuration((ride.finishTime - ride.startTime) / 1000)}")
                textViewMain("${BaseSingletone.strings.distance()}: ${formatKilometers(ride.dist, config)}")
                val incomeInput: TextInputLayout?
                if (editable) {
                    // Only editable shifts get an input field, prefilled with the current amount;
                    // otherwise the amount is shown read-only and incomeInput stays null.
                    incomeInput = textInputLayout(
                        BaseSingletone.strings.cost(),
                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                        6
                    )
                    val income = ride.income
                    incomeInput.setInputText((income ?: ride.originalIncome).toString())
                } else {
                    textViewMain("${BaseSingletone.strings.cost()}: ${formatMoneySpan(ride.income
                            ?: ride.originalIncome, config)}")
                    incomeInput = null
                }
                linearLayout {
                    if (editable) {
                        // Deleting is offered only when editable; the dialog closes at once, while
                        // the row is removed and the state refreshed only after the repository
                        // confirms the delete.
                        workButton(BaseSingletone.strings.remove()) {
                            statistic.deleteRide(timeBegin, ride.startTime).subscribe({
                                vList.removeView(view)
                                setStateReady()
                            }, {})
                            hideDialog()
                        }.lparams(width = matchParent, height = wrapContent, weight = 1f) {
                            setMargins(0, 0, context.dip(4), 0)
                        }
                    }
                    workButton(BaseSingletone.strings.save()) {
                        // A read-only dialog or text that is not a number, such as an empty field,
                        // just closes the dialog and writes nothing.
                        if (incomeInput == null || incomeInput.getInputText().toDoubleOrNull() == null) {
                            hideDialog()
                            return@workButton
                        }
                        // The typed value is rounded with roundForMoney before comparing, so an
                        // unchanged amount closes the dialog without a repository write.
                        val newIncome = roundForMoney(BigDecimal(incomeInput.getInputText().toDouble()))
                        if (newIncome == (ride.income ?: ride.originalIncome)) {
                            hideDialog()
                        } else {
                            // The local ride and the row's amount are changed only after the
                            // update succeeds, so the screen does not show an amount that was not
                            // written.
                            statistic.updateIncome(newIncome, timeBegin, ride.startTime).subscribe({
                                setStateReady()
                                ride.income = newIncome
                                income?.text =
                                    formatMoneySpan(ride.income ?: ride.originalIncome, config).toString()
                                hideDialog()
                            }, {
                                // On a failed write the screen is closed instead of keeping the
                                // local value.
                                close()
                            })
                        }
                    }.lparams(width = matchParent, height = wrapContent, weight = 1f)
                }
            }
        }
    }

    /**
     * The tap and the long press go through identical handlers, so both open the ride in the same
     * way.
     */
    companion object {
        /** A ride row's tap (RideClickListener); income is the row's income view. */
        fun handleRideClick(shift: FStatShift, ride: StatRide, layout: _LinearLayout, income: TextView?) {
            shift.openRide(ride, layout, income)
        }

        /** A ride row's long press (RideLongClickListener): opens the ride the same way as a tap. */
        fun handleRideLongClick(shift: FStatShift, ride: StatRide, layout: _LinearLayout, income: TextView?) {
            shift.openRide(ride, layout, income)
        }
    }
}
