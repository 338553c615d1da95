/*
 * An event handler object that holds the fragment, so it reaches the activity current when the
 * event arrives rather than one captured earlier.
 */
package taxo.base.ui.gallery

import taxo.base.StoragePermissionRequestEvent

/**
 * On StoragePermissionRequestEvent, asks the owner's activity to check storage permission. It does nothing when
 * detached.
 */
class StoragePermissionCheck(private val owner: FVideoGallery) : (StoragePermissionRequestEvent) -> Unit {
    override fun invoke(it: StoragePermissionRequestEvent) {
        owner.activity?.checkStoragePermission()
    }
}
