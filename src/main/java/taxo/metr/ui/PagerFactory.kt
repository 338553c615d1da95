/*
 * An Anko factory for the meter pager: it creates a TaxiPager, adds it with theme 0 and runs
 * ViewPagerCallback as its init block.
 */
package taxo.metr.ui

import android.view.ViewManager
import androidx.viewpager.widget.ViewPager
import org.jetbrains.anko.ankoView

object PagerFactory {
    /** Adds a TaxiPager to the parent and returns it. */
    fun createPager(parent: ViewManager): ViewPager = parent.ankoView({ TaxiPager(it) }, 0, ViewPagerCallback)
}
