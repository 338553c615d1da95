package taxo.metr.ui.quanetro

import android.view.View
import taxo.base.views.VDetailLine

/**
 * Keeps this check row hidden and out of the layout.
 */
internal object VTaxiCheckLine3 : (VDetailLine) -> Unit
{
    override fun invoke(taxiCheckLine: VDetailLine) = with(taxiCheckLine)
    {
        visibility = View.GONE
    }
}
