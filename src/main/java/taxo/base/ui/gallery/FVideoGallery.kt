/*
 * Builds a video grid screen and requests the storage permission on demand. injectView wraps the
 * host layout in a new Anko frame and hands it to VideoGalleryLayout, which fills vList; onResume
 * subscribes StoragePermissionCheck, which runs on the main thread.
 */
package taxo.base.ui.gallery

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko._FrameLayout
import taxo.base.AbstractFragment
import taxo.base.StoragePermissionRequestEvent

/**
 * The video grid screen: its grid is built by VideoGalleryLayout, and on StoragePermissionRequestEvent it
 * asks for the storage permission (StoragePermissionCheck).
 */
class FVideoGallery(customTitle: String) : AbstractFragment(customTitle, true) {
    /**
     * Assigned only by VideoGalleryLayout during injectView; reading it before then throws,
     * because it is lateinit.
     */
    lateinit var vList: RecyclerView

    override fun injectView(layout: FrameLayout) {
        val frame = _FrameLayout(layout.context)
        layout.addView(frame)
        VideoGalleryLayout(this).invoke(frame)
    }

    override fun onResume() {
        super.onResume()
        events.subscribeOnMain(StoragePermissionRequestEvent::class, StoragePermissionCheck(this))
    }
}
