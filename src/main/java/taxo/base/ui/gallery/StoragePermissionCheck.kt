package taxo.base.ui.gallery

import taxo.base.EmptyStubTwo

/**
 * On EmptyStubTwo, asks the owner's activity to check storage permission. It does nothing when
 * detached.
 */
class StoragePermissionCheck(private val owner: FVideoGallery) : (EmptyStubTwo) -> Unit {
    override fun invoke(it: EmptyStubTwo) {
        owner.activity?.checkStoragePermission()
    }
}
