/*
 * Builds the in-ride control page: a scrollable row of fare icons, a scrollable set of
 * extra-service icons with count badges, and idle, pause and finish buttons. Each tap reads the
 * current time in milliseconds and passes it to the calculator or to the quanetro found by this
 * page's key. Badge counts are always read back from the ride after a change, not kept on the
 * page. The idle and pause labels show elapsed time through refresh, and their highlight is set by
 * updateButtonState, which runs at build time and on each onShow.
 */
package taxo.metr.ui.quanetro

import android.content.Context
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import taxo.base.BaseActivity
import taxo.base.BaseSingletone
import taxo.base.RecordData
import taxo.base.asBaseActivity
import taxo.base.dopIcon
import taxo.base.fareIcon
import taxo.base.formatDuration
import taxo.base.getInputText
import taxo.base.isPortrait
import taxo.base.textViewMain
import taxo.base.scrollContainer
import taxo.base.quanetroButton
import taxo.base.textInputLayout
import taxo.base.workButton
import taxo.base.views.CountBadgeView
import taxo.base.views.SelectableIconView
import taxo.metr.Act
import taxo.metr.driverAccount
import taxo.metr.math.ERideState
import taxo.metr.quanetroList

class VTaxiButtons(context: Context, key: String) : BasePage(context, key) {
    /**
     * Assigned only inside init when the buttons are built, so refresh and updateButtonState reach
     * them through safe calls.
     */
    private var idleView: TextView? = null
    private var pauseView: TextView? = null

    init {
        linearLayout {
            // Orientation also decides where the extras scroller goes: before the buttons in
            // portrait, after them in landscape.
            val portrait = context.isPortrait
            layoutParams = ViewGroup.LayoutParams(matchParent, matchParent)
            orientation = if (portrait) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL

            scrollContainer(context.isPortrait) {
                // Holds every fare icon so that a tap on one can set it selected and clear all the
                // others, as a radio group does.
                val list = ArrayList<SelectableIconView>()
                // Read once while building; icons are matched to it by status, not by object
                // identity, and none is highlighted when there is no current fare.
                val selected = calculator?.currentFare
                driverAccount.fares.getEntries().forEach { fare ->
                    val iv = fareIcon(fare.icon, fare.label)
                    iv.setIconSelected(selected != null && selected.status == fare.status)
                    iv.setOnClickListener {
                        // The highlight and toast below still change when calculator is null, even
                        // though no fare change is recorded.
                        calculator?.changeFare(fare, System.currentTimeMillis())
                        Toast.makeText(
                            this@scrollContainer.context,
                            BaseSingletone.strings.tariffChanged() + " - " + fare.fullLabel,
                            Toast.LENGTH_SHORT
                        ).show()
                        // The tapped icon is compared by reference, so exactly one icon in the
                        // list ends up selected.
                        list.forEach { view ->
                            view.setIconSelected(view == iv)
                        }
                    }
                    list.add(iv)
                }
            }
            if (portrait) {
                scrollContainer(context.isPortrait) {
                    driverAccount.dops.getItems().forEach { dop ->
                        val count = ride?.dopCount(dop.code) ?: 0
                        val dopView = dopIcon(dop.icon, dop.acronym)
                        dopView.setOnClickListener {
                            // Type-2 extras have a hand-entered price, so a tap opens the cost
                            // dialog instead of adding the extra at once.
                            if (dop.type == 2) {
                                askFlowCost(dop, dopView)
                            } else {
                                calculator?.addDopRule(dop, System.currentTimeMillis())
                                // Read back from the ride instead of incremented, so the badge
                                // matches the ride's own tally even when the add is refused or
                                // calculator is null.
                                dopView.count = calculator?.ride?.dopCount(dop.code) ?: 0
                            }
                        }
                        dopView.setOnLongClickListener {
                            // Choice 0 adds the extra, any other choice removes it
                            (dopView.context as BaseActivity).selectSimpleParam(
                                "${BaseSingletone.strings.service()} \"${dop.label}\"",
                                BaseSingletone.strings.toggleOptions()
                            ) { which ->
                                if (which == 0) {
                                    if (dop.type == 2)
                                        askFlowCost(dop, dopView)
                                    else
                                        calculator?.addDopRule(dop, System.currentTimeMillis())
                                } else
                                    calculator?.updateDopRule(dop, System.currentTimeMillis())
                                dopView.count = calculator?.ride?.dopCount(dop.code) ?: 0
                            }
                            // Returning true consumes the long press, so the click listener does
                            // not also fire.
                            true
                        }
                        dopView.count = count
                    }
                }
            }
            // Middle column, weighted to share the remaining space; the idle and pause row takes
            // its free height and the finish button sits under it.
            linearLayout {
                orientation = LinearLayout.VERTICAL
                linearLayout {
                    // The quanetro is looked up again on every tap, so a tap does nothing if none
                    // exists for this key.
                    idleView = quanetroButton(BaseSingletone.strings.idle()) {
                        (quanetroList.find(key))?.toggleIdle(System.currentTimeMillis(), true)
                    }
                    pauseView = quanetroButton(BaseSingletone.strings.pause()) {
                        (quanetroList.find(key))?.togglePause(System.currentTimeMillis(), true)
                    }
                }.lparams(matchParent, matchParent) {
                    weight = 1F
                }
                // Finishing asks for confirmation, shows progress, ends the ride with the current
                // time, and then saves it.
                quanetroButton(BaseSingletone.strings.finish()) {
                    (context as Act).showYesNoDialog(BaseSingletone.strings.finishRidePrompt()) {
                        (quanetroList.find(key))?.apply {
                            (context as Act).showProgress(BaseSingletone.strings.countingInProgress())
                            val ride = this.finishRide(System.currentTimeMillis())
                            // Success and error run the same steps, so the progress dialog is
                            // always hidden and the summary opens even when saving fails.
                            driverAccount.statistic.saveRide(ride).subscribe({
                                (context as Act).hideProgress()
                                (context as Act).setRootFragment(RideSummary(ride))
                            }, {
                                (context as Act).hideProgress()
                                (context as Act).setRootFragment(RideSummary(ride))
                            })
                        }
                    }
                }
            }.lparams(matchParent, matchParent) {
                weight = 1F
            }
            if (!portrait) {
                // Landscape counterpart of the portrait extras scroller, placed after the buttons
                // so it appears on the right.
                scrollContainer(context.isPortrait) {
                    driverAccount.dops.getItems().forEach { dop ->
                        val count = ride?.dopCount(dop.code) ?: 0
                        val dopView = dopIcon(dop.icon, dop.acronym)
                        dopView.setOnClickListener {
                            if (dop.type == 2) {
                                askFlowCost(dop, dopView)
                            } else {
                                calculator?.addDopRule(dop, System.currentTimeMillis())
                                dopView.count = calculator?.ride?.dopCount(dop.code) ?: 0
                            }
                        }
                        dopView.setOnLongClickListener {
                            // Choice 0 adds the extra, any other choice removes it
                            (dopView.context as BaseActivity).selectSimpleParam(
                                "${BaseSingletone.strings.service()} \"${dop.label}\"",
                                BaseSingletone.strings.toggleOptions()
                            ) { which ->
                                if (which == 0) {
                                    if (dop.type == 2)
                                        askFlowCost(dop, dopView)
                                    else
                                        calculator?.addDopRule(dop, System.currentTimeMillis())
                                } else
                                    calculator?.updateDopRule(dop, System.currentTimeMillis())
                                dopView.count = calculator?.ride?.dopCount(dop.code) ?: 0
                            }
                            true
                        }
                        dopView.count = count
                    }
                }
            }
        }
        // Runs after all views exist so that the first highlight and the duration labels reflect
        // the ride already in progress.
        updateButtonState()
        refresh()
    }

    // Asks for the cost of an extra whose price is entered by hand
    private fun askFlowCost(dop: RecordData, dopIcon: CountBadgeView) {
        // The dialog has one numeric field and an OK button; there is no separate cancel path in
        // this code.
        asBaseActivity().showDialog {
            textViewMain(BaseSingletone.strings.enterServiceCost())
            val costText = textInputLayout(
                BaseSingletone.strings.cost(),
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                EditorInfo.IME_ACTION_DONE
            )
            workButton(BaseSingletone.strings.ok()) {
                // Empty or non-numeric input fails this check and leaves the dialog open with
                // nothing added. For example, "12.5" becomes 12.5 and is stored as 12.5f.
                if (costText.getInputText().toDoubleOrNull() != null) {
                    val cost = costText.getInputText().toDouble()
                    // The dialog is closed before the rule is added, so it is gone even if the add
                    // has no effect.
                    this@showDialog.asBaseActivity().hideDialog(false)
                    // A new RecordData gets the entered cost as its cost, so dop, the catalog
                    // entry, keeps its own cost.
                    val inst = RecordData(dop)
                    inst.cost = cost.toFloat()
                    calculator?.addDopRule(inst, System.currentTimeMillis())
                    // Counted by dop.code, so hand-priced entries add to the same badge as the
                    // catalog extra.
                    dopIcon.count = calculator?.ride?.dopCount(dop.code) ?: 0
                }
            }
        }
    }

    /**
     * Runs each time the page is shown, so the highlight follows state changes made while the page
     * was away.
     */
    override fun onShow() {
        updateButtonState()
    }

    override fun refresh() {
        // With no ride, neither label is touched.
        val ride = ride ?: return

        // Labels are replaced only once time has accrued, so the button keeps its plain word while
        // the counter is zero.
        if (ride.chargedMs > 0L) {
            idleView?.let { view ->
                val builder = SpannableStringBuilder("\ue639 " + (ride.chargedMs / 1000).formatDuration())
                // Shrink the leading icon glyph
                builder.setSpan(RelativeSizeSpan(0.7F), 0, 1, 0)
                view.text = builder
            }
        }
        if (ride.pauseMs > 0L) {
            // Same format as the idle label, built from the pause counter.
            pauseView?.let { view ->
                val builder = SpannableStringBuilder("\ue63a " + (ride.pauseMs / 1000).formatDuration())
                // Shrink the leading icon glyph
                builder.setSpan(RelativeSizeSpan(0.7F), 0, 1, 0)
                view.text = builder
            }
        }
    }

    /**
     * Public so that code outside this page can re-sync the highlight after a state change.
     */
    fun updateButtonState() {
        // Looked up by this page's key. If no quanetro is found, the highlight is left unchanged.
        val quanetro = quanetroList.find(key) ?: return

        // Idle and Pause are distinct states, so at most one of the two buttons is selected at a
        // time.
        idleView?.isSelected = quanetro.getRideState() == ERideState.Idle
        pauseView?.isSelected = quanetro.getRideState() == ERideState.Pause
    }
}
