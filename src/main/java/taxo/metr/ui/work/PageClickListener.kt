/*
 * Sends a button click to its target by kind. Every kind reaches the else branch, which casts the
 * target to FPrecalcRide and submits its route.
 */
package taxo.metr.ui.work

import android.view.View

/**
 * Click on a page's button; kind 3 is the route estimate screen's ready button, which submits
 * the route.
 */
class PageClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            else -> (target as FPrecalcRide).submitRideData()
        }
    }
}
