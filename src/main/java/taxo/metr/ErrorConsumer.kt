/*
 * RxJava global error handler that discards every error passed to it; App installs its single
 * instance.
 */
package taxo.metr

import io.reactivex.rxjava3.functions.Consumer

class ErrorConsumer private constructor() : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // undelivered RxJava errors are ignored
    }

    companion object {
        val instance = ErrorConsumer()
    }
}
