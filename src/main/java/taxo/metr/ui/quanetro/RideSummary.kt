/*
 * A fragment that shows a finished ride's receipt with its action buttons. injectView stores the
 * host frame, and render rebuilds all the views from the current ride. updateRide saves the new
 * income and redraws. sendRide inserts the ride into the shift statistics behind a progress
 * indicator. Both use driverAccount's shift start time as the key.
 */
package taxo.metr.ui.quanetro

import android.widget.FrameLayout
import app.quanetro.Ride
import taxo.base.BaseSingletone
import taxo.base.data.StatRide
import taxo.base.fragmentLinearLayout
import taxo.base.getInputText
import taxo.base.ioToMain
import taxo.base.workButton
import taxo.metr.ErrorConsumer
import taxo.metr.accounts.ENetType
import taxo.metr.driverAccount
import taxo.metr.ui.AccountFragment

/**
 * Shown once a ride is finished (and saved): the receipt, with the sum and the discount still
 * editable, printing and, for networked accounts, sending the ride with its note. Close returns
 * to the work screen.
 */
class RideSummary(var ride: Ride) : AccountFragment(BaseSingletone.strings().total(), false) {

    /**
     * The host frame from injectView, kept so render can rebuild the screen after each change.
     */
    private var layout: FrameLayout? = null
    /**
     * The receipt view from the last render; sendRide reads the note input from it.
     */
    private var checkView: RideCheckView? = null

    override fun injectView(layout: FrameLayout) {
        this.layout = layout
        render()
    }

    private fun render() {
        // Nothing is drawn before injectView has run.
        val layout = this.layout ?: return
        // Clears the old content, so each render rebuilds the whole screen from the current ride.
        layout.removeAllViews()
        layout.fragmentLinearLayout(null, null, {
            checkView = rideCheckView(ride)
            // The sum is typed in only where the calculation settings allow it ("allow edit sum").
            if (driverAccount.config.allowEditSum == 1) {
                workButton(BaseSingletone.strings().sum()).also(SummClickAction(this@RideSummary))
            }
            workButton(BaseSingletone.strings().discount()).also(DiscountClickAction(this@RideSummary))
            workButton(BaseSingletone.strings().print(), onClick = PrintRideAction(this@RideSummary))
            // The save button is shown only for accounts whose net type is not Local.
            if (driverAccount.netType != ENetType.Local) {
                workButton(BaseSingletone.strings().save(), onClick = SendRideAction(this@RideSummary))
            }
        }, {
            workButton(BaseSingletone.strings().close()) { act?.openWork() }
        })
    }

    /** The sum or discount changed: the saved ride takes the new income, and the receipt is redrawn. */
    fun updateRide(ride: Ride) {
        this.ride = ride
        // The stored income, keyed by shift and ride start times, is updated in the background
        // with errors sent to ErrorConsumer; render does not wait for it.
        ioToMain(driverAccount.statistic.updateIncome(ride.income, driverAccount.shift.startTime, ride.startTime))
            .subscribe({ }, ErrorConsumer.instance)
        render()
    }

    /** Saves the ride again with the note typed on the receipt, then returns to the work screen. */
    fun sendRide(ride: Ride) {
        // The note is copied only when the receipt has an input field; otherwise the ride keeps
        // its comment.
        checkView?.textInput?.let { ride.comment = it.getInputText() }
        act?.showProgress(BaseSingletone.strings().loadingInfo())
        // On success the work screen opens. On failure the progress indicator is hidden and a
        // connection error toast is shown, and the receipt stays open.
        ioToMain(driverAccount.statistic.insertRide(driverAccount.shift.startTime, StatRide(ride)))
            .subscribe({
                act?.hideProgress()
                act?.openWork()
            }, {
                act?.hideProgress()
                showToast(BaseSingletone.strings().connectionError())
            })
    }
}
