package taxo.metr.ui.settings

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import taxo.base.ProfileInfo
import taxo.base.firebase.StorageImageLoader

// Uploads a newly picked driver avatar, otherwise passes on the stored one
internal class AvatarUploader(private val profile: ProfileInfo, private val info: FDriverPersonalInfo): Function<Boolean, Single<String>> {
    /**
     * The incoming flag is ignored. A picked photo is uploaded under "A" plus current millis.
     * Otherwise the stored name or "" passes on, and "" leaves profile.photo unchanged.
     */
    override fun apply(t: Boolean): Single<String> {
        val source = info.avatarPath?.let {
            val imageName = "A${System.currentTimeMillis()}"
            StorageImageLoader.resolveImageName(
                imageName,
                    StorageImageLoader.getDriverImageReference(profile.name!!, imageName),
                it)
        } ?:Single.just(profile.photo ?: "")
        return source
    }
}
