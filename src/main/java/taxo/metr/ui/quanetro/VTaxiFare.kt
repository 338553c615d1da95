/*
 * Builds a page that shows the tariff details of the calculator's current fare and lets the driver
 * switch to another fare through an overlay list. The init block builds a frame with two children:
 * a scrolling column of detail lines, and a hidden overlay scroll view that holds the fare
 * buttons. The init block assigns every lateinit view before its final call to onShow, which fills
 * them from calculator?.currentFare. The change-tariff button rebuilds the overlay list from
 * driverAccount.fares each time it is pressed. hideChangeFareDialog empties that list and hides
 * the overlay again.
 */
package taxo.metr.ui.quanetro

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.padding
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import app.report.formatDistance
import app.report.formatCost
import taxo.base.BaseSingletone
import taxo.base.EFareType
import taxo.base.dashedHeightDivider
import taxo.base.detailLine
import taxo.base.formatDistanceSpan
import taxo.base.hide
import taxo.base.workButton
import taxo.base.views.VDetailLine
import taxo.metr.driverAccount
import app.localization.SizeConfig.overlayColor
import app.localization.SizeConfig.mainTextColor
import app.localization.SizeConfig.secondaryTextColor
import app.localization.SizeConfig.sizeSmall
import app.localization.SizeConfig.sizeTiny

class VTaxiFare(cxt: Context, id: String) : BasePage(cxt, id) {

    lateinit var vFareName: TextView
    lateinit var vFareType: TextView
    lateinit var vInitialCharge: VDetailLine
    lateinit var vMinimalCharge: VDetailLine
    /**
     * Containers for the per-distance and per-minute price lines; onShow empties and refills them
     * on every call.
     */
    lateinit var vDistLayout: LinearLayout
    lateinit var vTimeLayout: LinearLayout
    lateinit var vWait: VDetailLine
    lateinit var vChangeFareList: LinearLayout
    /**
     * The overlay scroll view; it stays GONE until the change-tariff button is pressed.
     */
    lateinit var vChangeFareDialog: View

    /**
     * Returns before touching any view when calculator, currentFare or fareClassic is null, so
     * values from an earlier call stay on screen.
     */
    override fun onShow() {
        val fare = calculator?.currentFare?.fareClassic ?: return
        vFareName.text = calculator?.currentFare?.code

        // The resolved type decides which price sections appear: BY_TIME skips the distance lines,
        // BY_DISTANCE skips the time lines, and every other type shows both.
        val type = fare.resolveType()

        // The when is exhaustive over EFareType, so a new enum value needs its own branch here.
        vFareType.text = when (type) {
            EFareType.BY_DISTANCE -> BaseSingletone.strings().distanceSuffix()
            EFareType.BY_TIME -> BaseSingletone.strings().timeSuffix()
            EFareType.DIFFERENCE -> BaseSingletone.strings().differentialSuffix()
            EFareType.SUMMARIZED -> BaseSingletone.strings().summarySuffix()
            EFareType.ANY -> BaseSingletone.strings().anyOption()
        }

        // For example, an includedDistance of 2500 is passed to formatDistance as 2.5.
        val distStr = formatDistance(fare.includedDistance / 1000f)
        // For example, an includedTime of 90 is passed as 1.5.
        val timeStr = formatDistanceSpan(fare.includedTime / 60f)

        // The label starts with includesPrefix, and the included distance and/or time are appended
        // to it.
        val initSpan = SpannableStringBuilder(BaseSingletone.strings().includesPrefix())
        // includedTime of 0 shows only the first part and includedDistance of 0 only the second. Otherwise
        // both are shown, joined by "or" when initialMode is 1 and by "and" for any other value.
        if (fare.includedTime == 0) {
            initSpan.append(distStr)
        } else {
            if (fare.includedDistance == 0f) {
                initSpan.append(timeStr)
            } else {
                initSpan.append(distStr)
                if (fare.initialMode == 1) initSpan.append(" ${BaseSingletone.strings().orWord()} ")
                else initSpan.append(" ${BaseSingletone.strings().andWord()} ")
                initSpan.append(timeStr)
            }
        }
        vInitialCharge.bind(BaseSingletone.strings().initialCharge(), initSpan, formatCost(fare.initialCharge))
        // A null minimumCost hides the minimum-charge line instead of binding it.
        fare.minimumCost?.let {
            vMinimalCharge.bind(BaseSingletone.strings().minimumCost(), null, formatCost(it))
        } ?: vMinimalCharge.hide()

        // по какой дистанции учитывается стоимость проезда
        vDistLayout.removeAllViews()
        if (type != EFareType.BY_TIME) {
            // An empty distanceSteps list adds no lines at all. Only a null list falls back to the
            // single distancePrice line.
            fare.distanceSteps?.forEach {
                // Each step's middle text is afterWord plus a space, inserted at index 0 of the
                // formatted step start, with the step price on the right.
                vDistLayout.detailLine().bind(driverAccount.getConfig().distanceChargeLabel(), formatDistance(it.from).insert(0, BaseSingletone.strings().afterWord() + " "), formatCost(it.price))
            } ?: vDistLayout.detailLine().bind(driverAccount.getConfig().distanceChargeLabel(), null, formatCost(fare.distancePrice))
        }

        // по какому времени учитывается стоимость проезда
        vTimeLayout.removeAllViews()
        if (type != EFareType.BY_DISTANCE) {
            // As above, an empty list adds nothing, and only null falls back to minutePrice.
            fare.minuteSteps?.forEach {
                // Same layout as the distance steps, but the step start is formatted with
                // formatDistanceSpan.
                vTimeLayout.detailLine().bind(BaseSingletone.strings().pricePerMinute(), formatDistanceSpan(it.from).insert(0, BaseSingletone.strings().afterWord() + " "), formatCost(it.price))
            } ?: vTimeLayout.detailLine().bind(BaseSingletone.strings().pricePerMinute(), null, formatCost(fare.minutePrice))
        }

        // The waiting line shows freeWithSpace followed by the free idle minutes, with waitRate as
        // its cost.
        val waitSpan = SpannableStringBuilder(BaseSingletone.strings().freeWithSpace()).append(formatDistanceSpan(fare.freeIdleMinutes))
        vWait.bind(BaseSingletone.strings().waiting(), waitSpan, formatCost(fare.waitRate))
    }

    /**
     * Скрыть диалог выбора тарифа и очистить его список
     */
    fun hideChangeFareDialog() {
        // The list is emptied here, and the change-tariff button clears it again before refilling,
        // so buttons never pile up across openings.
        vChangeFareList.removeAllViews()
        vChangeFareDialog.visibility = View.GONE
    }

    companion object {
        const val ZERO = 0
    }

    init {
        // The overlay is added to the frame after the detail scroll view, so it draws on top of it
        // when visible.
        frameLayout {

            scrollView {
                padding = dip(5)
                scrollBarStyle =View.SCROLLBARS_OUTSIDE_OVERLAY
                linearLayout {
                    orientation = LinearLayout.VERTICAL

                    vFareName = textView {
                        textSize = sizeSmall
                        textColor = mainTextColor
                        gravity = Gravity.CENTER
                    }
                    vFareType = textView {
                        textSize = sizeTiny
                        textColor = secondaryTextColor
                        gravity = Gravity.CENTER
                    }

                    dashedHeightDivider(0)

                    vInitialCharge = detailLine()

                    vMinimalCharge = detailLine()

                    vDistLayout = verticalLayout {
                    }
                    vTimeLayout = verticalLayout {
                    }

                    vWait = detailLine()

                    dashedHeightDivider(0)

                    // Each press rebuilds the overlay: one button per fare entry, then a cancel
                    // button, and only then makes the overlay visible.
                    workButton(BaseSingletone.strings().changeTariff()) {

                        vChangeFareList.removeAllViews()

                        driverAccount.fares.getEntries().forEach { fare ->

                            vChangeFareList.workButton(fare.code) {
                                // Passes the click time in milliseconds as the moment of the
                                // change; the toast and the hide below follow the call in the same
                                // click.
                                calculator?.changeFare(fare, System.currentTimeMillis())

                                Toast.makeText(context, "${BaseSingletone.strings().tariffChanged()} - ${fare.code}", Toast.LENGTH_SHORT).show()

                                hideChangeFareDialog()
                            }
                        }

                        vChangeFareList.workButton(BaseSingletone.strings().cancel()) {
                            hideChangeFareDialog()
                        }

                        vChangeFareDialog.visibility = View.VISIBLE
                    }
                }
            }

            // Starts GONE and fills the viewport, so when shown it covers the whole detail column
            // with overlayColor.
            vChangeFareDialog = scrollView {
                backgroundColor = overlayColor()
                isFillViewport = true
                scrollBarStyle =View.SCROLLBARS_OUTSIDE_OVERLAY
                visibility = View.GONE
                padding = dip(20)
                // A tap on the overlay background only hides it and keeps the list; the next press
                // of the change-tariff button clears that list.
                setOnClickListener { vChangeFareDialog.visibility = View.GONE }
                vChangeFareList = linearLayout {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    gravity = Gravity.CENTER
                }
            }
        }
        // Called last, after every lateinit view above has been assigned, so the page shows the
        // current fare as soon as it is built.
        onShow()
    }
}
