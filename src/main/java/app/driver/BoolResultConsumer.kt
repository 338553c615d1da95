/*
 * Receives a Boolean result from an Rx subscription and takes no action.
 */
package app.driver

import io.reactivex.rxjava3.functions.Consumer

class BoolResultConsumer : Consumer<Boolean> {
	override fun accept(t: Boolean) {
	}
}
