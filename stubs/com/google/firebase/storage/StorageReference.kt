// Stand-in for Firebase Cloud Storage's StorageReference (com.google.firebase.storage), not served
// here: the location of one object in a bucket, to upload to and download from. Only the calls
// the app makes are here.
package com.google.firebase.storage

import android.net.Uri
import com.google.firebase.FirebaseApp
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

class StorageReference internal constructor(
    private val storage: FirebaseStorage,
    private val bucket: String,
    private val objectPath: String
) {
    /** The object's path in its bucket, starting with '/'. */
    val path: String get() = "/$objectPath"

    /** The location [pathString] below this one. */
    fun child(pathString: String): StorageReference = StorageReference(storage, bucket,
        (objectPath.split('/') + pathString.split('/')).filter { it.isNotEmpty() }.joinToString("/"))

    /** Stores [bytes] as this object, replacing what was there. */
    fun putBytes(bytes: ByteArray): UploadTask = UploadTask().also { task ->
        task.run(storage.worker) { write(bytes) }
    }

    /** Stores the content of [uri] (a file or a content URI) as this object. */
    fun putFile(uri: Uri): UploadTask = UploadTask().also { task ->
        task.run(storage.worker) {
            val input = if (uri.scheme == "file") File(uri.path!!).inputStream()
                else FirebaseApp.getInstance().applicationContext.contentResolver.openInputStream(uri)
            write((input ?: throw FileNotFoundException(uri.toString())).use { it.readBytes() })
        }
    }

    /** Downloads this object as a stream; fails if nothing is stored here. */
    val stream: StreamDownloadTask
        get() = StreamDownloadTask().also { task ->
            task.run(storage.worker) {
                val file = storage.file(bucket, objectPath)
                // A missing object fails the task with FileNotFoundException here; Firebase fails
                // it with a StorageException coded ERROR_OBJECT_NOT_FOUND.
                if (objectPath.isEmpty() || !file.isFile) throw FileNotFoundException("Object does not exist at location.")
                StreamDownloadTask.TaskSnapshot(ByteArrayInputStream(file.readBytes()) as InputStream)
            }
        }

    private fun write(bytes: ByteArray): UploadTask.TaskSnapshot {
        require(objectPath.isNotEmpty()) { "Cannot upload to the root of a bucket." }
        val file = storage.file(bucket, objectPath)
        file.parentFile?.mkdirs()
        file.writeBytes(bytes)
        return UploadTask.TaskSnapshot(this, bytes.size.toLong())
    }

    override fun equals(other: Any?) =
        other is StorageReference && other.storage === storage && other.bucket == bucket && other.objectPath == objectPath

    override fun hashCode() = (bucket + path).hashCode()

    override fun toString() = "gs://$bucket$path"
}
