/*
 * An Rx success handler that closes the FStatRide screen; the Boolean result is ignored.
 */
package taxo.base.ui.statistic

import io.reactivex.rxjava3.functions.Consumer

/**
 * Called once the whole save chain succeeds, whatever flag it ends with.
 */
class CloseConsumer(private val item: FStatRide) : Consumer<Boolean> {
  override fun accept(t: Boolean) {
    item.close()
  }
}
