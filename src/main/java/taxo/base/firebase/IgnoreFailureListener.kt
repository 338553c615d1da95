/*
 * Failure listener that does nothing, so the task's failure is dropped.
 */
package taxo.base.firebase

import com.google.android.gms.tasks.OnFailureListener

class IgnoreFailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {
    }
}
