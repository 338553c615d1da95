package taxo.base.ui.gallery

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * A cropped image saved as a file: the crop screen hands it back under "crop_item", and the
 * receiving screen reads it as the TextHolder of the file's path.
 */
typealias ImageFile = TextHolder

/** Saves the bitmap as a JPEG in the app's cache folder and holds the file's path. */
fun ImageFile(context: Context, bitmap: Bitmap): ImageFile {
    val file = File(context.cacheDir, "crop${System.currentTimeMillis()}.jpg")
    FileOutputStream(file).use { out ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
    }
    return TextHolder(file.absolutePath)
}
