/*
 * Streams value changes at a Firebase reference as a Flowable of snapshots until the subscription
 * is cancelled.
 */
package taxo.base

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.FlowableOnSubscribe

class ValueEventSubscriber(private val reference: DatabaseReference) : FlowableOnSubscribe<DataSnapshot> {
    override fun subscribe(emitter: FlowableEmitter<DataSnapshot>) {
        val listener = FlowableValueListener(emitter)
        // The cancellable is set before the listener is added, so disposing the Flowable removes
        // this same listener through kind 0.
        emitter.setCancellable(ListenerCanceller(reference, listener, 0))
        reference.addValueEventListener(listener)
    }
}
