/*
 * Routes a task failure to one of two targets chosen by kind: with 0, the argument is cast to a
 * Glide DataCallback and gets onLoadFailed; with any other value, it is cast to a SingleEmitter
 * and gets onError.
 */
package taxo.base.firebase

import com.bumptech.glide.load.data.DataFetcher
import com.google.android.gms.tasks.OnFailureListener
import io.reactivex.rxjava3.core.SingleEmitter

class FailureCallbackAdapter(
    private val argument: Any,
    private val kind: Int
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        when {
            kind == 0 -> {
                val callback = argument as DataFetcher.DataCallback<*>
                callback.onLoadFailed(exception)
            }
            else -> {
                val emitter = argument as SingleEmitter<*>
                emitter.onError(exception)
            }
        }
    }
}
