/*
 * Receives a Throwable from an Rx subscription and does nothing with it.
 */
package app.driver

import io.reactivex.rxjava3.functions.Consumer

class ChildErrorConsumer : Consumer<Throwable> {
	override fun accept(t: Throwable) {
	}
}
