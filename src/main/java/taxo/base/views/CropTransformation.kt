/*
 * Crops a Glide bitmap to a region given as fractions of its size, then scales it so the crop's
 * longer side becomes size times zoom pixels. Glide uses updateDiskCacheKey to key cached results
 * and transform to build the bitmap. Both read the same mutable params object.
 */
package taxo.base.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import java.security.MessageDigest
import kotlin.math.min
import taxo.base.BaseActivity

class CropTransformation(
    activity: BaseActivity,
    private val params: CropParams,
    private val size: Float
): Transformation<Bitmap> {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Every CropParams field goes into the key, so crops that differ in any value are cached
        // apart.
        messageDigest.update("crop{${params.cropType}, ${params.left}, ${params.top}, ${params.width}, ${params.height}, ${params.zoom}".toByteArray())
    }

    override fun transform(
        context: Context,
        resource: Resource<Bitmap>,
        outWidth: Int,
        outHeight: Int
    ): Resource<Bitmap> {
        val source = resource.get()
        val szWidth = source.width.toFloat()
        val szHeight = source.height.toFloat()
        // Fractions become source pixels; a 1000x800 source with left 0.1, top 0.2, width 0.5 and
        // height 0.5 gives x 100, y 160, w 500 and h 400.
        val x = (params.left * szWidth).toInt()
        val y = (params.top * szHeight).toInt()
        // min caps width and height at the full source size.
        val w = min(params.width * szWidth, szWidth).toInt()
        val h = min(params.height * szHeight, szHeight).toInt()
        // With size 300 and zoom 1, the longer side 500 gives a scale of 0.6, so the output is
        // 300x240.
        val baseSize = if(w > h) w else h
        val newSize = (size / baseSize) * params.zoom
        val matrix = Matrix().apply {
            setScale(newSize, newSize)
        }
        val target = Bitmap.createBitmap(source, x, y, w, h, matrix, true)
        return BitmapResource.obtain(target, Glide.get(context).bitmapPool)!!
    }
}
