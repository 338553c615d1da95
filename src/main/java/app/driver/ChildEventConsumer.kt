/*
 * Posts MessageEvent(3) on the event bus when a child event is Removed; every other child event is
 * ignored.
 */
package app.driver

import io.reactivex.rxjava3.functions.Consumer
import taxo.base.MessageEvent
import taxo.base.ChildEvent
import taxo.base.EventBus

class ChildEventConsumer : Consumer<Pair<ChildEvent, *>> {
	override fun accept(t: Pair<ChildEvent, *>) {
		if (t.first == ChildEvent.Removed) {
			EventBus.post(MessageEvent(3))
		}
	}
}
