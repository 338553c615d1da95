/*
 * Rx consumer that discards whatever it receives; requestRoute uses it to ignore errors.
 */
package taxo.metr.ui.work

import io.reactivex.rxjava3.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Any> {
    public override fun accept(t: Any) {
    }
}
