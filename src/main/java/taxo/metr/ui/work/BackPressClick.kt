/*
 * Click handler that forwards to the host activity's back press, doing nothing without a host.
 */
package taxo.metr.ui.work

import android.view.View

internal class BackPressClick(
    private val owner: FSelectFareToRide
) : Function1<View, Unit> {
    public override fun invoke(v: View) {
        owner.hostActivity()?.onBackPressed()
    }
}
