/*
 * Opens a track fragment for the ride's short track, but only when an activity is available.
 */
package taxo.base.ui.statistic

import android.view.View

class ShortTrackAction(private val item: FStatRide) : (View?) -> Unit {
  override fun invoke(view: View?) {
    item.activity?.let {
      val shortTrack = item.ride.shortTrack!!
      it.addFragment(FStatTrack(shortTrack))
    }
  }
}
