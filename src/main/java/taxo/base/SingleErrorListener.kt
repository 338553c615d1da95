/*
 * Passes a Play services task failure to a Single emitter; tryOnError drops it if the Single
 * already finished.
 */
package taxo.base

import com.google.android.gms.tasks.OnFailureListener
import io.reactivex.rxjava3.core.SingleEmitter

class SingleErrorListener(val emitter: SingleEmitter<*>) : OnFailureListener {
    override fun onFailure(e: Exception) { emitter.tryOnError(e) }
}
