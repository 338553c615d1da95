package taxo.base.ui.statistic

import taxo.base.BaseSingletone
import taxo.base.DEFAULT_MODE
import taxo.base.views.VDetailLine

class DurationLine(private val item: FStatRide) : (VDetailLine) -> Unit {
  override fun invoke(p1: VDetailLine) {
    p1.bind(
      BaseSingletone.strings().durationTitle(),
      null,
      (item.ride.finishTime - item.ride.startTime).let {
        val mode = DEFAULT_MODE
        // Milliseconds to h:mm: 5,430,000 ms gives 1:30, and hours never wrap at 24.
        String.format("%d:%02d", it / 1000 / 60 / 60, it / 1000 / 60 % 60)
      })
  }
}
