/*
 * Bridges a Firebase auth Task's completion to a Single emitter: success emits the signed-in user,
 * and failure emits the task's exception.
 */
package taxo.base

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseUser
import io.reactivex.rxjava3.core.SingleEmitter

class TaskCompleteListener(val emitter: SingleEmitter<FirebaseUser>) :
    OnCompleteListener<AuthResult> {

    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            // Both !! assert a non-null result and user; if either is null, the exception is
            // thrown inside the listener instead of reaching the emitter.
            emitter.onSuccess(task.result!!.user!!)
        } else {
            emitter.onError(task.exception!!)
        }
    }

}
