/*
 * Error callback that drops every Throwable, leaving the screen unchanged.
 */
package taxo.base.ui.statistic

import io.reactivex.rxjava3.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {}
}
