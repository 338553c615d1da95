package taxo.base.firebase

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Every kind passes the task result to callback unchanged, so kind does not alter behaviour.
 */
class SuccessCallbackAdapter(
    private val kind: Int,
    private val callback: Function1<Any?, Any?>
) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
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
