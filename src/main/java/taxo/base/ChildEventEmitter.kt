/*
 * Forwards Firebase child events to an RxJava Flowable emitter as pairs of event kind and
 * snapshot; a cancelled listener ends the stream with a DBException.
 */
package taxo.base

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import io.reactivex.rxjava3.core.FlowableEmitter

class ChildEventEmitter(private val emitter: FlowableEmitter<Pair<ChildEvent, DataSnapshot>>) : ChildEventListener {
    override fun onCancelled(err: DatabaseError) {
        // Same text layout as DatabaseError.toDbException: code, message and details separated by
        // spaces.
        val e = DBException(err.code.toString() + " " + err.message + " " + err.details)
        emitter.onError(e)
    }

    override fun onChildAdded(ds: DataSnapshot, name: String?) {
        emitter.onNext(Pair(ChildEvent.Added, ds))
    }

    override fun onChildChanged(ds: DataSnapshot, name: String?) {
        emitter.onNext(Pair(ChildEvent.Changed, ds))
    }

    override fun onChildMoved(ds: DataSnapshot, name: String?) {
        emitter.onNext(Pair(ChildEvent.Moved, ds))
    }

    override fun onChildRemoved(ds: DataSnapshot) {
        emitter.onNext(Pair(ChildEvent.Removed, ds))
    }
}
