package taxo.metr.ui.work

import android.view.View

import taxo.base.Fare
import taxo.metr.getDriverAccount
import taxo.metr.getQuanetroList
import taxo.metr.ui.quanetro.FQuanetro

internal class FareSelectClick(
    private val owner: FSelectFareToRide,
    private val fare: Fare
) : Function1<View, Unit> {
    /**
     * The shift is started (unless it runs) before the quanetro is started. If calculator returns
     * null, the click changes nothing beyond that start and the permission check.
     */
    public override fun invoke(v: View) {
        getDriverAccount().shift.start()
        owner.hostActivity()?.checkGPSPermission()
        val taxiId = getQuanetroList().newTaxiId()
        val quanetro = getQuanetroList().calculator(taxiId, fare)
        if (quanetro != null) {
            quanetro.startRide(fare, System.currentTimeMillis())
            owner.hostActivity()?.setRootFragment(
                FQuanetro(
                    taxiId
                )
            )
        }
    }
}
