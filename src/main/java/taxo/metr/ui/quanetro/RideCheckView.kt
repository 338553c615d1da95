package taxo.metr.ui.quanetro

import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.FrameLayout

import androidx.activity.v

import com.google.android.material.textfield.TextInputLayout

import io.reactivex.rxjava3.core.Single

import org.jetbrains.anko.verticalLayout

import format.formatDistance
import format.formatSpeed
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

/**
 * Builds the ride summary as one vertical list. Per-segment lines appear only when the ride has
 * more than one segment.
 */
class RideCheckView(context: Context, val ride: Ride) : FrameLayout(context) {

    var topLine: VDetailLine? = null
        private set

    var bottomLine: VDetailLine? = null
        private set

    /**
     * Stays null when the account's net type is Local, because the note input is not created then.
     */
    var textInput: TextInputLayout? = null
        private set

    init {
        verticalLayout {
            detailLine(`VTaxiCheck$1$1`(this@RideCheckView))
            divider(0)

            topLine = detailLine(`VTaxiCheck$1$2`.INSTANCE)
            bottomLine = detailLine(`VTaxiCheck$1$3`.INSTANCE)

            detailLine(`VTaxiCheck$1$4`(this@RideCheckView))

            // With a single segment the per-segment lines are skipped, so only the overall line is
            // shown.
            if (ride.segments.size > 1) {
                for (seg in ride.segments.values) {
                    // The segment value is divided by 1000 before it is formatted as a distance.
                    textLine(SpannableStringBuilder("\"${seg.label}\" ")
                            .append((seg.getMinimum() / 1000).formatDistance()))
                }
            }

            detailLine(`VTaxiCheck$1$5`(this@RideCheckView))

            if (ride.segments.size > 1) {
                for (seg in ride.segments.values) {
                    textLine(SpannableStringBuilder("\"${seg.label}\" ")
                            .append((seg.getTimestamp() / 1000).formatDuration()))
                }
            }

            detailLine(`VTaxiCheck$1$6`(this@RideCheckView))

            divider(0)

            // A ride charged the fare's minimal charge gets one line here, and none of the
            // initial charge, distance cost and time cost lines or their per-segment breakdowns.
            if (ride.isFixedCost) {
                detailLine(`VTaxiCheck$1$7`(this@RideCheckView))
            }
            else {
                detailLine(`VTaxiCheck$1$8`(this@RideCheckView))
                detailLine(`VTaxiCheck$1$9`(this@RideCheckView))

                if (ride.segments.size > 1) {
                    for (seg in ride.segments.values) {
                        textLine(SpannableStringBuilder("\"${seg.label}\" ")
                                .append(seg.getAverage().formatSpeed()))
                    }
                }

                detailLine(`VTaxiCheck$1$10`(this@RideCheckView))

                if (ride.segments.size > 1) {
                    for (seg in ride.segments.values) {
                        textLine(SpannableStringBuilder("\"${seg.label}\" ")
                                .append(seg.getMaximum().formatSpeed()))
                    }
                }
            }

            detailLine(`VTaxiCheck$1$11`(this@RideCheckView))

            divider(0)

            for (n in ride.records) {
                // Only records of level 0 and level 2 are listed. InfoPage's extras line uses the
                // same filter.
                if (n.level != 0 && n.level != 2) {
                    continue
                }

                detailLine(`VTaxiCheck$1$12`(n))
            }

            // The discount is shown only when it is strictly positive.
            if (ride.discount > 0f) {
                divider(0)
                detailLine(`VTaxiCheck$1$13`(this@RideCheckView))
            }

            if (ride.manualSumm != null) {
                divider(0)
                detailLine(`VTaxiCheck$1$14`(this@RideCheckView))
            }

            if (driverAccount.getNetType() != ENetType.Local) {
                divider(0)

                // The field starts with the ride's note, or empty text when the note is null.
                textInput = textInputLayout(BaseSingletone.strings().comment()).apply { setInputText(ride.comment.orEmpty()) }
            }
        }

        // first and last track points, as latitude/longitude pairs
        if (!ride.fixes.isNullOrEmpty()) {
            // Coordinates are flattened into one list: latitude and longitude of the first point,
            // then of the last. A single-point track gives two values, not four.
            val addrFetcher = TrackAddressSupplier(context.applicationContext, buildList<Double> {
                val t = ride.fixes

                // This always holds, because the enclosing check already rejected a null or empty
                // list.
                if (t!!.isNotEmpty()) {
                    add(t.first().latitude)
                    add(t.first().longitude)
                }

                if (t.size > 1) {
                    add(t.last().latitude)
                    add(t.last().longitude)
                }
            }, 0)

            // With defer, the supplier is invoked at subscription time, not while the view is
            // being built.
            Single.defer(addrFetcher)
                    .v()
                    .subscribe(DetailsConsumer(this), ErrorConsumer)
        }
    }
}
