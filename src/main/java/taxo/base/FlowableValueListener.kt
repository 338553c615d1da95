/*
 * Bridges a Firebase value listener to a Flowable: each data change is emitted as the next
 * snapshot, and cancellation ends the stream with a DBException.
 */
package taxo.base

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import io.reactivex.rxjava3.core.FlowableEmitter

class FlowableValueListener(private val emitter: FlowableEmitter<DataSnapshot>) : ValueEventListener {
    override fun onCancelled(err: DatabaseError) {
        val e = err.toDbException()
        emitter.onError(e)
    }

    override fun onDataChange(ds: DataSnapshot) {
        emitter.onNext(ds)
    }
}
