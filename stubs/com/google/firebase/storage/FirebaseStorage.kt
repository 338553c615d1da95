// Stand-in for Firebase Cloud Storage's FirebaseStorage (com.google.firebase.storage), not served
// here. There is no storage server: each stored object's bytes are kept as a file under the app's
// files directory, in a folder per bucket, and given back from there. Uploads and downloads run on
// a background thread and report to their listeners on the main thread. Only the calls the app
// makes are here.
package com.google.firebase.storage

import com.google.firebase.FirebaseApp
import java.io.File
import java.util.concurrent.Executors

class FirebaseStorage private constructor(internal val root: File) {

    /** Runs the uploads and downloads one after another, off the main thread. */
    internal val worker = Executors.newSingleThreadExecutor { Thread(it, "firebase-storage").apply { isDaemon = true } }

    /** The location a "gs://bucket/path" URL names. */
    fun getReferenceFromUrl(fullUrl: String): StorageReference {
        require(fullUrl.startsWith("gs://")) { "The storage Uri could not be parsed." }
        val bucketAndPath = fullUrl.removePrefix("gs://")
        return StorageReference(this, bucketAndPath.substringBefore('/'), "").child(bucketAndPath.substringAfter('/', ""))
    }

    /** The file holding the object at [path] in [bucket]. */
    internal fun file(bucket: String, path: String) = File(File(root, bucket), path)

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseStorage = FirebaseApp.getInstance().let { app ->
            app.component("storage") { FirebaseStorage(File(app.applicationContext.filesDir, "firebase-storage")) }
        }
    }
}
