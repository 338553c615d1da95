/*
 * An error consumer that discards every throwable it receives.
 */
package taxo.base.ui.statistic

import io.reactivex.rxjava3.functions.Consumer

object ThrowableConsumer : Consumer<Throwable> {
  override fun accept(t: Throwable) {
    // ignore
  }
}
