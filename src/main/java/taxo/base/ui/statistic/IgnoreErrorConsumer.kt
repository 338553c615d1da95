package taxo.base.ui.statistic

import io.reactivex.rxjava3.functions.Consumer

internal class IgnoreErrorConsumer<T> : Consumer<T> {
    override fun accept(t: T) {
        // errors are deliberately ignored
    }

    companion object {
        /**
         * Shared instance typed Any, used as an error handler so failures are dropped.
         */
        val IGNORE = IgnoreErrorConsumer<Any>()
    }
}
