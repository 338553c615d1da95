/*
 * Rx consumer that discards a Boolean result, used for GPS batch stores.
 */
package taxo.metr.math

import io.reactivex.rxjava3.functions.Consumer

object IgnoreBooleanConsumer  : Consumer<Boolean> {
    override fun accept(value: Boolean) {
    }
}
