/*
 * Shared function object whose invoke ignores its RideCheckView argument and does nothing.
 */
package taxo.metr.ui

import taxo.metr.ui.quanetro.RideCheckView

internal object TaxiCheckCallback : (RideCheckView) -> Unit {
    override operator fun invoke(taxiCheck: RideCheckView) {}
}
