/*
 * Click listener that either posts its target string on the EventBus as a StringHolder (kind 0) or
 * adds an empty address row to its FPrecalcRide target (any other kind).
 */
package taxo.base.ui.gallery

import android.view.View
import taxo.base.EventBus
import taxo.base.StringHolder
import taxo.metr.ui.work.FPrecalcRide

class ClickAction(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                EventBus.post(StringHolder(target as String))
            }

            else -> {
                (target as FPrecalcRide).apply {
                    addAddressView(FPrecalcRide.AddressInfo())
                    updateSelectedAddress()
                }
            }
        }
    }
}
