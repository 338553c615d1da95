package taxo.base

import io.reactivex.rxjava3.functions.Consumer

/**
 * [Consumer], которые игнорирует ошибки
 */
object IgnoreErrorConsumer : Consumer<Throwable> {
    /**
     * Swallowing the error keeps it from being reported to RxJavaPlugins' global error handler.
     */
    override fun accept(throwable: Throwable) {
        // do nothing
    }
}
