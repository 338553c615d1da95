package taxo.base.ui.statistic

import io.reactivex.rxjava3.functions.Consumer

/**
 * Refreshes after a failed step, the same as after success.
 */
class ErrorRefreshConsumer(private val item: FStatRide) : Consumer<Throwable> {
  override fun accept(t: Throwable) {
    item.close()
  }
}
