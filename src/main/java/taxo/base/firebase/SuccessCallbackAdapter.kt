/*
 * Hands a task's success result to the given function; every branch of the kind check makes the
 * same call, so kind has no effect.
 */
package taxo.base.firebase

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackAdapter<T>(
    private val kind: Int,
    private val callback: Function1<T, Any?>
) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        when {
            kind == 0 -> callback.invoke(result)
            kind == 1 -> {
                callback.invoke(result)
            }
            else -> {
                callback.invoke(result)
            }
        }
    }
}
