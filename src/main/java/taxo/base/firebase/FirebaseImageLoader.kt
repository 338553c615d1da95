package taxo.base.firebase

import android.util.Log
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.StreamDownloadTask
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.security.MessageDigest

/**
 * An [com.bumptech.glide.load.model.ModelLoader] that produces [InputStream]s from
 * [com.google.firebase.storage.StorageReference]s.
 */
class FirebaseImageLoader : ModelLoader<StorageReference, InputStream> {
    override fun handles(reference: StorageReference): Boolean {
        // every storage reference is accepted
        return true
    }

    /**
     * Returns the load data for the given reference, keyed by its path and fetched
     * from Firebase Storage.
     *
     * @param reference the storage reference to load.
     * @param width  the ideal width of the view the data will be loaded into, in pixels.
     * @param height the ideal height of the view the data will be loaded into, in pixels.
     * @param options The Options to apply when loading the data.
     */
    override fun buildLoadData(
        reference: StorageReference,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        // width, height and options are not used, so the source key depends only on the reference.
        return ModelLoader.LoadData(ReferenceKey(reference), FirebaseStorageFetcher(reference))
    }

    /**
     * Cache key derived from the path of the storage reference.
     */
    private class ReferenceKey(private val ref: StorageReference) : Key {
        override fun updateDiskCacheKey(digest: MessageDigest) {
            // The disk cache key is only the path bytes in the default charset, so the same path
            // in another bucket gives the same digest.
            digest.update(ref.path.toByteArray(Charset.defaultCharset()))
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The classes must match exactly, so a subclass never equals a ReferenceKey.
            if (other == null || ReferenceKey::class.java != other.javaClass) return false
            val that = other as ReferenceKey
            // equals and hashCode both defer to StorageReference, which keeps them consistent for
            // the memory cache.
            return ref == that.ref
        }

        override fun hashCode(): Int {
            return ref.hashCode()
        }
    }

    private class FirebaseStorageFetcher(private val reference: StorageReference) : DataFetcher<InputStream> {
        private var stream: InputStream? = null
        private var streamTask: StreamDownloadTask? = null

        /**
         * The method should perform any cleanup required. This may include, but is not limited to,
         * closing (`InputStreams`) or clearing data.
         */
        override fun cleanup() {
            // stream stays set if close throws, so a later cleanup tries the close again.
            if (stream != null) {
                try {
                    stream!!.close()
                    stream = null
                } catch (e: IOException) {
                    Log.w("test", "Could not close stream", e)
                }
            }
        }

        /**
         * A method that will be called when a load is no longer relevant and has been cancelled.
         * This method does not need to guarantee that any in process loads actually be cancelled as
         * Glide will check [.cleanup] once the load finishes to clean up any resources,
         * but can be used as a hint to cancel loads that have not yet started that are no longer
         * relevant.
         */
        override fun cancel() {
            // Only a running download is cancelled; before loadData the task is null and nothing
            // happens.
            if (streamTask != null && streamTask!!.isInProgress) {
                streamTask!!.cancel()
            }
        }

        override fun getDataClass(): Class<InputStream> {
            return InputStream::class.java
        }

        override fun getDataSource(): DataSource {
            return DataSource.REMOTE
        }

        /**
         *
         * Loads the data for the model and returns the result via the given callback.
         *
         * @param priority The priority with which the request should be completed.
         * @param callback The callback to use when the request is complete.
         */
        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            // The task is kept so that cancel can stop this download while it runs.
            streamTask = reference.stream
            streamTask!!
                .addOnSuccessListener { taskSnapshot: StreamDownloadTask.TaskSnapshot ->
                    stream = taskSnapshot.stream
                    // stream is stored before it is handed over, so cleanup can close it after
                    // Glide has read it.
                    callback.onDataReady(stream)
                }
                .addOnFailureListener { e -> callback.onLoadFailed(e) }
        }
    }

    internal class StorageLoaderFactory : ModelLoaderFactory<StorageReference, InputStream> {
        override fun build(factory: MultiModelLoaderFactory): ModelLoader<StorageReference, InputStream> {
            return FirebaseImageLoader()
        }

        // Nothing to release: the loaders it builds hold no resources.
        override fun teardown() {}
    }

}
