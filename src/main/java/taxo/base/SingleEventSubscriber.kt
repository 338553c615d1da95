/*
 * Turns a one-time read of a Firebase DatabaseReference into an RxJava Single. Each subscribe
 * registers a single-value listener that holds the emitter.
 */
package taxo.base

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

class SingleEventSubscriber(private val reference: DatabaseReference) :
    SingleOnSubscribe<DataSnapshot> {

    override fun subscribe(emitter: SingleEmitter<DataSnapshot>) {
        val listener = SingleValueListener(emitter)
        reference.addListenerForSingleValueEvent(listener)
    }

}
