/*
 * Click handler that passes the current ride to rideSummary.sendRide.
 */
package taxo.metr.ui.quanetro

import android.view.View

class SendRideAction(private val rideSummary: RideSummary) : (View) -> Unit {
    override fun invoke(v: View) {
        rideSummary.sendRide(rideSummary.ride)
    }
}
