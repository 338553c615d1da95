/*
 * Registers a Glide loader so StorageReference models load as InputStreams through
 * FirebaseImageLoader's factory.
 */
package taxo.base.firebase

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.google.firebase.storage.StorageReference
import java.io.InputStream

@GlideModule
internal class BaseGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // append adds this loader after Glide's built-in loaders instead of replacing them.
        registry.append(StorageReference::class.java, InputStream::class.java, FirebaseImageLoader.StorageLoaderFactory())
    }
}
