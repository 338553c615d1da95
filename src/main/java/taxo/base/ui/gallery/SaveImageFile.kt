/*
 * Writes a bitmap to a timestamped JPEG in the cache directory and returns its absolute path
 * wrapped in a TextHolder.
 */
package taxo.base.ui.gallery

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * Saves a cropped bitmap as a JPEG in the app's cache folder and holds the file's path: the crop
 * screen hands it back under "crop_item", and the receiving screen reads the TextHolder's path.
 */
fun saveImageFile(context: Context, bitmap: Bitmap): TextHolder {
    // The millisecond timestamp gives each save its own name; two saves in the same millisecond
    // write the same file.
    val file = File(context.cacheDir, "crop${System.currentTimeMillis()}.jpg")
    // use closes the stream even if compress throws; 90 is the JPEG quality on a 0 to 100 scale.
    FileOutputStream(file).use { out ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
    }
    return TextHolder(file.absolutePath)
}
