/*
 * Supplies a ViewPager with one newly built page view for each TaxiPageType constant. Count, page
 * and title all index the enum's declaration order. The view itself is returned as the page key,
 * so adding it to the container in instantiateItem and removing it in destroyItem is all the
 * bookkeeping the pager needs.
 */
package taxo.metr.ui.quanetro

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import taxo.base.BaseSingletone

/**
 * The meter screen's pages, in TaxiPageType order, each bound to the quanetro taxiId.
 */
class TaxiPagerAdapter(private val taxiId: String) : PagerAdapter() {

    override fun getCount(): Int = TaxiPageType.values().size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        // Every call builds a new page. The when is an expression over the enum, so it must cover
        // every constant: a new TaxiPageType will not compile until it has both a page here and a
        // title below.
        val page: BasePage = when (TaxiPageType.values()[position]) {
            TaxiPageType.Buttons -> VTaxiButtons(context, taxiId)
            TaxiPageType.Info -> InfoPage(context, taxiId)
            TaxiPageType.Fare -> VTaxiFare(context, taxiId)
            TaxiPageType.Dops -> DopsPage(context, taxiId)
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * Identity comparison works only because instantiateItem returns the very view it added.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun getPageTitle(position: Int): CharSequence = when (TaxiPageType.values()[position]) {
        TaxiPageType.Buttons -> BaseSingletone.strings().manage()
        TaxiPageType.Info -> BaseSingletone.strings().total()
        TaxiPageType.Fare -> BaseSingletone.strings().tariff()
        TaxiPageType.Dops -> BaseSingletone.strings().servicesTitle()
    }
}
