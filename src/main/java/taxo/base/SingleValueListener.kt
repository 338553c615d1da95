/*
 * Bridges a Firebase value listener to a Single: a data change succeeds it with the snapshot, and
 * cancellation fails it with a DBException built from the error.
 */
package taxo.base

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import io.reactivex.rxjava3.core.SingleEmitter

class SingleValueListener(private val emitter: SingleEmitter<DataSnapshot>) : ValueEventListener {
    override fun onCancelled(err: DatabaseError) {
        val e = err.toDbException()
        emitter.onError(e)
    }

    override fun onDataChange(ds: DataSnapshot) {
        emitter.onSuccess(ds)
    }
}
