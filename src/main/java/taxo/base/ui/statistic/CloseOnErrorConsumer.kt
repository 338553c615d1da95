/*
 * An Rx error handler that drops the throwable without logging it and closes FStatRide.
 */
package taxo.base.ui.statistic

import io.reactivex.rxjava3.functions.Consumer

/**
 * Closes the screen after a failed step, the same as after success.
 */
class CloseOnErrorConsumer(private val item: FStatRide) : Consumer<Throwable> {
  override fun accept(t: Throwable) {
    item.close()
  }
}
