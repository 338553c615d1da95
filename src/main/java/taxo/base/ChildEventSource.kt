/*
 * Adapts child events of a Firebase database reference into a Flowable of event and snapshot
 * pairs, one listener per subscriber.
 */
package taxo.base

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference

import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.FlowableOnSubscribe

class ChildEventSource(
    val reference: DatabaseReference
) : FlowableOnSubscribe<Pair<ChildEvent, DataSnapshot>> {

    override fun subscribe(e: FlowableEmitter<Pair<ChildEvent, DataSnapshot>>) {
        val emitter = ChildEventEmitter(e)
        // Set before the listener is added, so cancellation is wired up before any event can
        // arrive.
        e.setCancellable(ListenerCanceller(reference, emitter, 1))
        reference.addChildEventListener(emitter)
    }
}
