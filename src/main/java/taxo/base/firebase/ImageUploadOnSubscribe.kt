/*
 * Uploads a local image file to storage as a Single that ends with the result of
 * UpdateImageOnSuccess or the upload's error. When a bitmap and a second reference are given, it
 * also uploads a JPEG copy on the side. That copy's outcome never reaches the emitter.
 */
package taxo.base.firebase

import android.graphics.Bitmap
import android.net.Uri
import com.google.firebase.storage.StorageReference
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import java.io.ByteArrayOutputStream
import java.io.File

class ImageUploadOnSubscribe(
    private val bitmap: Bitmap?,
    private val fileRef: StorageReference?,
    private val imageRef: StorageReference?,
    private val imageFile: String,
    private val imageName: String
) : SingleOnSubscribe<String> {
    override fun subscribe(emitter: SingleEmitter<String>) {
        // Without a target reference nothing is uploaded and the Single fails at once.
        if (fileRef == null) {
            emitter.onError(RuntimeException("no image"))
        } else {
            if (bitmap != null && imageRef != null) {
                val baos = ByteArrayOutputStream()
                // JPEG quality 75 on a 0–100 scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos)
                val data = baos.toByteArray()
                val uploadSmallTask = imageRef.putBytes(data)
                // A failure here is ignored and success runs a no-op, so the main upload below
                // proceeds either way.
                uploadSmallTask.addOnFailureListener(IgnoreFailureListener())
                    .addOnSuccessListener(SuccessCallbackAdapter(1, UpdateImageNoOp))
            }
            // The main upload always runs once fileRef is present, whether or not the side upload
            // started.
            val file = Uri.fromFile(File(imageFile))
            val uploadTask = fileRef.putFile(file)
            // Failure goes to emitter.onError; success goes to UpdateImageOnSuccess together
            // with imageName.
            uploadTask.addOnFailureListener(FailureCallbackAdapter(emitter, 1)).addOnSuccessListener(SuccessCallbackAdapter(2, UpdateImageOnSuccess(emitter, imageName)))
        }
    }
}
