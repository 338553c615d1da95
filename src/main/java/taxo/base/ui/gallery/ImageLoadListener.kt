/*
 * Glide listener for FCrop's image load that calls notifyActivity whether the load fails or
 * succeeds, pairing with the showProgress call in FCrop.injectView; returning false lets Glide
 * still deliver the bitmap or error to the target.
 */
package taxo.base.ui.gallery

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(private val page: FCrop) : RequestListener<Bitmap> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
        page.notifyActivity()
        return false
    }

    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?,
                                 isFirstResource: Boolean): Boolean {
        page.notifyActivity()
        return false
    }
}
