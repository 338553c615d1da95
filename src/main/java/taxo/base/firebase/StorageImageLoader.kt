/*
 * Loads images from one Firebase Storage bucket into ImageViews through Glide. The driver and
 * owner loaders build a StorageReference from ids and an image name. An empty name gives null
 * instead. Either result goes to loadReferenceInto with the avatar icon as placeholder, and that
 * method clears the view's pending request before starting a new one. resolveImageName wraps an
 * ImageUploadOnSubscribe in a Single.
 */
package taxo.base.firebase

import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.localization.Icons
import com.bumptech.glide.Glide
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import io.reactivex.rxjava3.core.Single
import model.ImageRef
import taxo.base.appContext

object StorageImageLoader {

    const val NONE = 0

    /**
     * Built once, on first access to the object; every path below is a child of this bucket root.
     */
    private val rootReference =
        FirebaseStorage.getInstance().getReferenceFromUrl("gs://image-bucket.example")

    /**
     * An empty imageId returns null, so callers show only the placeholder; driverId "d1" with
     * imageId "a.jpg" gives driver/d1/a.jpg.
     */
    fun getDriverImageReference(driverId: String, imageId: String): StorageReference? = when {
        imageId.isEmpty() -> null
        else -> rootReference.child("driver/$driverId/$imageId")
    }

    fun loadOwnerImage(imageRef: ImageRef, imageName: String, view: ImageView) {
        // The path is owner/<ownerId>/company/<companyId>/images/<imageName>; an empty imageName
        // skips storage and shows the avatar.
        loadReferenceInto(when {
            imageName.isEmpty() -> null
            else -> rootReference
                .child("owner")
                .child(imageRef.ownerId).child("company")
                .child(imageRef.companyId).child("images")
                .child(imageName)
        }, Icons.getAvatarIcon(), view)
    }

    fun loadDriverImage(driverId: String, imageId: String, view: ImageView) {
        loadReferenceInto(getDriverImageReference(driverId, imageId), Icons.getAvatarIcon(), view)
    }

    // Cancels any pending load for the view; without a reference only the placeholder is shown
    fun loadReferenceInto(reference: StorageReference?, placeholder: VectorDrawableCompat, view: ImageView) {
        Glide.with(view.context).clear(view)
        if (reference == null) {
            Glide.with(appContext)
                .load(placeholder)
                .error(placeholder)
                .into(view)
        } else {
            // The placeholder doubles as the error drawable, so a failed download still leaves the
            // avatar in the view.
            Glide.with(appContext)
                .asDrawable()
                .load(reference)
                .error(placeholder)
                .into(view)
        }
    }

    /**
     * Nothing runs until subscription, when ImageUploadOnSubscribe receives null for its first and
     * third arguments.
     */
    fun resolveImageName(imageName: String, reference: StorageReference?, imageFile: String): Single<String> {
        return Single.create(ImageUploadOnSubscribe(null, reference, null, imageFile, imageName))
    }
}
