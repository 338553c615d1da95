/*
 * Upload success callback that completes a pending Single with the image name given at
 * construction, ignoring the snapshot.
 */
package taxo.base.firebase

import com.google.firebase.storage.UploadTask
import io.reactivex.rxjava3.core.SingleEmitter

internal class UpdateImageOnSuccess(
    private val result: SingleEmitter<String>,
    private val imageName: String)
    : Function1<UploadTask.TaskSnapshot, Unit> {

    override fun invoke(snapshot: UploadTask.TaskSnapshot) {
        result.onSuccess(imageName)
    }
}

