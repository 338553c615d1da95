package taxo.base

import com.google.firebase.database.DatabaseReference
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

class SingleEventSubscriber<T>(private val reference: DatabaseReference) :
    SingleOnSubscribe<T> {

    /**
     * Registers a one-shot read; Firebase calls this listener once, then drops it itself.
     */
    override fun subscribe(emitter: SingleEmitter<T>) {
        val listener = SingleValueListener(emitter)
        reference.addListenerForSingleValueEvent(listener)
    }

}
