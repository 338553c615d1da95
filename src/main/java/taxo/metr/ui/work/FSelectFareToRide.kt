/*
 * Lists the account's tariffs as buttons, followed by an estimate button and a cancel button, and
 * rebuilds the whole list when a route comes back. injectView builds the scrolling column and
 * fills it. onDataLoaded prices every tariff against the returned track and fills the column
 * again. fillFares pairs prices with tariffs by position, so the fare list must keep its order
 * between the two calls.
 */
package taxo.metr.ui.work

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.text.SpannableStringBuilder
import java.math.BigDecimal

import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.scrollView

import app.report.newCalculator
import taxo.base.BaseSingletone
import taxo.base.Fare
import taxo.base.workButton
import taxo.base.formatMoneySpan
import taxo.metr.driverAccount
import taxo.metr.quanetroList
import taxo.metr.ui.AccountFragment

/**
 * The account's tariffs to start a ride with. Picking one starts the meter (FareSelectClick);
 * the estimate button opens the route screen, and once a route comes back each tariff shows its
 * estimated price for it.
 */
class FSelectFareToRide : AccountFragment(BaseSingletone.strings.tariffs(), true) {

    /** The route points last chosen on the estimate screen; it opens with them again. */
    var addressList: ArrayList<FPrecalcRide.AddressInfo>? = null

    /** The estimated price of each tariff for the last route, by the tariff's position. */
    private var estimates: List<BigDecimal>? = null

    /**
     * Set in injectView. fillFares reads it, so a route result arriving before the view is built
     * would hit an uninitialised lateinit.
     */
    private lateinit var vFareList: LinearLayout

    override fun injectView(layout: FrameLayout) {
        layout.scrollView {
            horizontalPadding = dip(20)
            isFillViewport = true
            vFareList = linearLayout {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                gravity = Gravity.CENTER
            }
        }
        fillFares()
    }

    private fun fillFares() {
        // Cleared first because each call rebuilds every button, including the two fixed ones at
        // the end.
        vFareList.removeAllViews()
        val fares = driverAccount.fares.getEntries()
        fares.forEachIndexed { i, fare ->
            val estimate = estimates?.getOrNull(i)
            // A tariff gets no price when there is no estimate yet or the list is shorter. For
            // example, two estimates for three tariffs price only the first two. A tariff without
            // fullLabel shows just the price.
            val text = SpannableStringBuilder(fare.fullLabel ?: "")
            if (estimate != null)
                text.append(" - ").append(estimate.formatMoneySpan(driverAccount.config))
            vFareList.workButton(text, onClick = FareSelectClick(this, fare))
        }
        vFareList.workButton(BaseSingletone.strings.precalculation(), onClick = AnalyticsClick(this))
        vFareList.workButton(BaseSingletone.strings.cancel(), onClick = BackPressClick(this))
    }

    /**
     * The route screen hands back "track" (the road as points) and "address_list" (the chosen
     * points). Each tariff is priced on a meter made only for this, so no running meter's track
     * is touched.
     */
    override fun onDataLoaded(index: Int, data: HashMap<String, Any>) {
        // Only result index 1 carries a route. Any other index, or a missing track, leaves the old
        // route and estimates as they were.
        if (index != 1) return
        @Suppress("UNCHECKED_CAST")
        val track = data["track"] as? ArrayList<FPrecalcRide.AddressInfo> ?: return
        @Suppress("UNCHECKED_CAST")
        addressList = data["address_list"] as? ArrayList<FPrecalcRide.AddressInfo>
        // Every tariff is priced afresh for the new track, in the same order fillFares reads them.
        estimates = driverAccount.fares.getEntries().map { fare: Fare ->
            newCalculator(fare, driverAccount.config, quanetroList).precalcRoute(track)
        }
        fillFares()
    }
}
