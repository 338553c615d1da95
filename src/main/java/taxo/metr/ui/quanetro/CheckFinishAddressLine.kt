/*
 * The first binder of the finish-address row; DetailsConsumer later fills the row and makes it
 * visible once a second address arrives.
 */
package taxo.metr.ui.quanetro

import android.view.View
import taxo.base.views.VDetailLine

/**
 * Keeps this check row hidden and out of the layout.
 */
internal object CheckFinishAddressLine : (VDetailLine) -> Unit
{
    override fun invoke(taxiCheckLine: VDetailLine) = with(taxiCheckLine)
    {
        visibility = View.GONE
    }
}
