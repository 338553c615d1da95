/*
 * A singleton Rx error handler; the private constructor forces callers to use instance.
 */
package taxo.metr.ui

import io.reactivex.rxjava3.functions.Consumer

/**
 * Drops an error of the widget's tick stream; the widget keeps its last label.
 */
class TickErrorConsumer private constructor() : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {}

    companion object {
        val instance = TickErrorConsumer()
    }
}
