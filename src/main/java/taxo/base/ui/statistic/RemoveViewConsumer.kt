/*
 * Ignores the emitted flag, removes the item view from its list layout, and marks the item ready.
 */
package taxo.base.ui.statistic

import io.reactivex.rxjava3.functions.Consumer

class RemoveViewConsumer(private val item: FStatRide) : Consumer<Boolean> {
  override fun accept(t: Boolean) {
    item.listLayout.removeView(item.itemView)
    item.setStateReady()
  }
}
