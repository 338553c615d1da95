package taxo.base

import com.google.firebase.database.DatabaseReference
import io.reactivex.rxjava3.functions.Cancellable

// kind 0 removes a value listener, any other kind a child listener.
class ListenerCanceller(
    private val reference: DatabaseReference,
    private val listener: Any,
    private val kind: Int
) : Cancellable {
    override fun cancel() {
        when (kind) {
            // The cast must match kind; a listener of the other type throws ClassCastException.
            0 -> reference.removeEventListener((listener as FlowableValueListener))
            else -> reference.removeEventListener((listener as ChildEventEmitter))
        }
    }
}
