/*
 * Wraps a Firebase auth Task as a Single source. Each subscribe attaches a completion listener and
 * a failure listener to the task, and both are fed the same emitter.
 */
package taxo.base

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseUser
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

class TaskSingleSubscriber(val task: Task<AuthResult>) : SingleOnSubscribe<FirebaseUser> {

    override fun subscribe(emitter: SingleEmitter<FirebaseUser>) {
        task.addOnCompleteListener(TaskCompleteListener(emitter))
        task.addOnFailureListener(SingleErrorListener(emitter))
    }

}
