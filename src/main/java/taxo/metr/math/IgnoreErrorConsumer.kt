/*
 * Rx consumer that swallows errors, so failed GPS batch stores go unreported.
 */
package taxo.metr.math

import io.reactivex.rxjava3.functions.Consumer

object IgnoreErrorConsumer  : Consumer<Throwable> {
    override fun accept(error: Throwable) {
    }
}
