package taxo.base.ui.gallery

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener

/**
 * Calls the page's notifyActivity() whether the bitmap load fails or succeeds.
 */
class ImageLoadListener(private val page: FCrop) : RequestListener<Bitmap> {
    override fun b(e: GlideException?) {
        page.notifyActivity()
    }

    override fun c(resource: Bitmap?) {
        page.notifyActivity()
    }
}
