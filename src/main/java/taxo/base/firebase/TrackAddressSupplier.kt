/*
 * Supplies either reverse-geocoded track addresses or a saved ride, chosen by kind. With kind 0
 * the pair is a Context and a flat track of alternating latitude and longitude values. The first
 * and last points are looked up with Android's Geocoder, and a Single of up to two address lines
 * is returned. Any other kind casts the pair to a Ride and a ShiftRepository and returns
 * ShiftRepository.saveRide's result. The typed factory at the end covers only kind 0.
 */
package taxo.base.firebase

import android.location.Geocoder
import app.store.ShiftRepository
import app.quanetro.Ride
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Supplier
import java.util.Locale
import taxo.base.AppPreferences
import taxo.base.BaseSingletone

class TrackAddressSupplier(
    private val first: Any,
    private val second: Any,
    private val kind: Int
) : Supplier<Any> {
    override fun get(): Any {
        when {
            kind == 0 -> {
                val context = first as android.content.Context
                val track = second as java.util.ArrayList<*>
                val addrs = java.util.ArrayList<String>()
                val language = BaseSingletone.preferences.language
                
                // The preference value "default" selects the device locale; any other value is
                // used as a language code.
                val prefLocale = if (language == "default") java.util.Locale.getDefault() else Locale(language)
                
                val geocoder = Geocoder(context, prefLocale)
                // The first two entries of the track are the start latitude and longitude; a track
                // shorter than two entries throws here.
                val startAddrs = geocoder.getFromLocation((track[0] as Number).toDouble(), (track[1] as Number).toDouble(), 1)
                    
                // A point with no match is skipped, so the list may hold only a finish address or
                // be empty.
                if (startAddrs != null && !startAddrs.isEmpty()) {
                    addrs.add(startAddrs[0].getAddressLine(0))
                }
                
                // More than three entries means at least two points, so a one-point track gets no
                // separate finish address.
                if (track.size > 3) {
                    val finishAddrs = geocoder.getFromLocation(
                        (track[track.size - 2] as Number).toDouble(), 
                        (track[track.size - 1] as Number).toDouble(), 1)
                    if (finishAddrs != null && !finishAddrs.isEmpty()) {
                        addrs.add(finishAddrs[0].getAddressLine(0))
                    }
                }
                return Single.just<ArrayList<String>>(addrs)
            }

            else -> return ShiftRepository.saveRide(first as Ride, second as ShiftRepository)
        }
    }
}

/**
 * Kind 0 with its result typed: the start and finish addresses of a flat latitude/longitude track,
 * for Single.defer (FStatShift's ride rows).
 */
@Suppress("UNCHECKED_CAST")
fun TrackAddressSupplier(context: android.content.Context, track: ArrayList<Double>): Supplier<Single<ArrayList<String>>> {
    val supplier = TrackAddressSupplier(context, track, 0)
    // The unchecked cast holds only because kind 0 always returns a Single of strings; geocoding
    // runs on each get() call.
    return Supplier { supplier.get() as Single<ArrayList<String>> }
}
