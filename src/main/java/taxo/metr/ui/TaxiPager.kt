/*
 * A ViewPager subclass that keeps its neighbouring pages alive.
 */
package taxo.metr.ui

import android.content.Context
import androidx.viewpager.widget.ViewPager

/**
 * The meter screen's pager. All four pages stay attached, because FQuanetro refreshes only the
 * pager's children on a ride event.
 */
class TaxiPager(context: Context) : ViewPager(context) {
    init {
        // Three pages on each side of the current one are retained, so with four pages none is
        // ever destroyed.
        offscreenPageLimit = 3
    }
}
