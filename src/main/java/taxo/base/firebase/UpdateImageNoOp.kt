/*
 * Upload success callback that ignores the snapshot and does nothing.
 */
package taxo.base.firebase

import com.google.firebase.storage.UploadTask

internal object UpdateImageNoOp : Function1<UploadTask.TaskSnapshot, Unit> {

    override fun invoke(snapshot: UploadTask.TaskSnapshot) {}
}

