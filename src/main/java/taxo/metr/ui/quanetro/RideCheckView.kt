/*
 * Builds a read-only summary of one ride as a vertical list. It covers the total, the start and
 * finish addresses, distance, duration and travel time with per-segment rows, the cost parts, each
 * extra, an optional discount, an optional manual sum and, for non-local accounts, a comment
 * field. Every row is built once in init from the ride passed in, so the view does not follow
 * later changes to the ride. The address lines and the comment input can be read from outside the
 * class but are set only here. When the ride has track fixes, an address lookup is started through
 * ioToMain, and its result goes to DetailsConsumer with this view.
 */
package taxo.metr.ui.quanetro

import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.FrameLayout

import taxo.base.ioToMain

import com.google.android.material.textfield.TextInputLayout

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Supplier

import org.jetbrains.anko.verticalLayout

import app.report.formatDistance
import app.report.formatCost
import app.quanetro.Ride
import taxo.base.BaseSingletone
import taxo.base.views.VDetailLine
import taxo.base.firebase.TrackAddressSupplier
import taxo.base.detailLine
import taxo.base.divider
import taxo.base.formatDuration
import taxo.base.setInputText
import taxo.base.textInputLayout
import taxo.base.textLine
import taxo.metr.accounts.ENetType
import taxo.metr.driverAccount
import taxo.metr.ErrorConsumer

/**
 * The ride is fixed at construction and has no refresh path.
 */
class RideCheckView(context: Context, val ride: Ride) : FrameLayout(context) {

    var startAddressLine: VDetailLine? = null
        private set

    var finishAddressLine: VDetailLine? = null
        private set

    /**
     * It stays null when the account's netType is Local, so callers must allow for null.
     */
    var textInput: TextInputLayout? = null
        private set

    init {
        verticalLayout {
            detailLine(CheckTotalLine(this@RideCheckView))
            divider(0)

            // These two lines are kept in fields so that they can be reached after construction.
            startAddressLine = detailLine(CheckStartAddressLine)
            finishAddressLine = detailLine(CheckFinishAddressLine)

            detailLine(CheckDistanceLine(this@RideCheckView))

            // Per-segment rows appear only when the ride has more than one segment. Each row
            // quotes the segment label and formats seg.minimum divided by 1000.
            if (ride.segments.size > 1) {
                for (seg in ride.segments.values) {
                    textLine(SpannableStringBuilder("\"${seg.label}\" ")
                            .append(formatDistance(seg.minimum / 1000)))
                }
            }

            detailLine(CheckDurationLine(this@RideCheckView))

            // These are the same segments as above, here showing seg.timestamp divided by 1000
            // through formatDuration.
            if (ride.segments.size > 1) {
                for (seg in ride.segments.values) {
                    textLine(SpannableStringBuilder("\"${seg.label}\" ")
                            .append(formatDuration(seg.timestamp / 1000)))
                }
            }

            detailLine(CheckTravelTimeLine(this@RideCheckView))

            divider(0)

            // A ride charged the fare's minimal charge gets one line here, and none of the
            // initial charge, distance cost and time cost lines or their per-segment breakdowns.
            if (ride.isFixedCost) {
                detailLine(CheckMinimumCostLine(this@RideCheckView))
            }
            else {
                detailLine(CheckInitialChargeLine(this@RideCheckView))
                detailLine(CheckDistanceCostLine(this@RideCheckView))

                // In this breakdown each segment's distance cost comes from seg.average, and its
                // time cost below comes from seg.maximum.
                if (ride.segments.size > 1) {
                    for (seg in ride.segments.values) {
                        textLine(SpannableStringBuilder("\"${seg.label}\" ")
                                .append(formatCost(seg.average)))
                    }
                }

                detailLine(CheckTimeCostLine(this@RideCheckView))

                if (ride.segments.size > 1) {
                    for (seg in ride.segments.values) {
                        textLine(SpannableStringBuilder("\"${seg.label}\" ")
                                .append(formatCost(seg.maximum)))
                    }
                }
            }

            detailLine(CheckIdleCostLine(this@RideCheckView))

            divider(0)

            // Each record that passes the filter gets its own line, built from the record alone.
            for (n in ride.records) {
                // Only records of type 0 and type 2 are listed. InfoPage's extras line uses the
                // same filter.
                if (n.type != 0 && n.type != 2) {
                    continue
                }

                detailLine(CheckExtraLine(n))
            }

            // The discount is shown only when it is strictly positive.
            if (ride.discount > 0f) {
                divider(0)
                detailLine(CheckDiscountLine(this@RideCheckView))
            }

            // The line is added whenever manualSumm is non-null, including when it is zero.
            if (ride.manualSumm != null) {
                divider(0)
                detailLine(CheckManualSumLine(this@RideCheckView))
            }

            // The field is prefilled with the ride's comment, or with an empty string when the
            // comment is null.
            if (driverAccount.netType != ENetType.Local) {
                divider(0)

                textInput = textInputLayout(BaseSingletone.strings().comment()).apply { setInputText(ride.comment.orEmpty()) }
            }
        }

        // first and last track points, as latitude/longitude pairs
        if (!ride.fixes.isNullOrEmpty()) {
            // With a single fix only one pair goes in, so the list holds two values. With more
            // fixes it holds four: the first point, then the last.
            val addrFetcher = TrackAddressSupplier(context.applicationContext, buildList<Double> {
                val t = ride.fixes

                if (t!!.isNotEmpty()) {
                    add(t.first().latitude)
                    add(t.first().longitude)
                }

                if (t.size > 1) {
                    add(t.last().latitude)
                    add(t.last().longitude)
                }
            }, 0)

            // Single.defer calls the supplier only at subscription. The results go to
            // DetailsConsumer with this view, and errors go to ErrorConsumer.instance.
            ioToMain(Single.defer(addrFetcher as Supplier<Single<ArrayList<String>>>))
                    .subscribe(DetailsConsumer(this), ErrorConsumer.instance)
        }
    }
}
