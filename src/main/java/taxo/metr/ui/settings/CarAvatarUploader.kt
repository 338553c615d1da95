package taxo.metr.ui.settings

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import taxo.base.ProfileInfo
import taxo.base.firebase.StorageImageLoader

// Stores the avatar name from the previous step, then uploads a newly picked car photo
internal class CarAvatarUploader(private val profile: ProfileInfo, private val info: FDriverPersonalInfo): Function<String, Single<String>> {
    /**
     * Receives the avatar name. Empty means there is none, so profile.photo is kept.
     */
    override fun apply(t: String): Single<String> {
        if(t.isNotEmpty()) profile.photo = t
        // A picked car photo is uploaded under "C" plus current millis. Otherwise the stored car
        // photo name or "" passes on.
        val source = info.carAvatarPath?.let {
            val imageName = "C${System.currentTimeMillis()}"
            StorageImageLoader.resolveImageName(
                    imageName,
                    StorageImageLoader.getDriverImageReference(profile.name!!, imageName),
                    it)
        } ?: Single.just(profile.car?.getCarPhoto() ?: "")
        return source
    }
}
