/*
 * Discards every error it receives; shared as the lookup chain's error handler.
 */
package taxo.metr.accounts.local

import io.reactivex.rxjava3.functions.Consumer

internal class ErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
    }

    companion object {
        val instance = ErrorConsumer()
    }
}
