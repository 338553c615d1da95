/*
 * Anko DSL builders for the title strip and the ride check view. Each adds its view with no theme
 * override and runs a shared default init callback, unless a caller passes one.
 */
package taxo.metr.ui.quanetro

import android.view.ViewManager
import app.quanetro.Ride
import org.jetbrains.anko.ankoView
import taxo.metr.ui.TaxiCheckCallback
import taxo.metr.ui.TitlePageIndicator
import taxo.metr.ui.TitlePageIndicatorCallback

fun ViewManager.titlePageIndicator(init: TitlePageIndicator.() -> Unit = TitlePageIndicatorCallback): TitlePageIndicator =
    ankoView({ TitlePageIndicator(it) }, 0, init)

fun ViewManager.rideCheckView(ride: Ride, init: RideCheckView.() -> Unit = TaxiCheckCallback): RideCheckView =
    ankoView({ RideCheckView(it, ride) }, 0, init)
