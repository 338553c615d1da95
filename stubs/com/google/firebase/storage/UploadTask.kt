// Stand-in for Firebase Cloud Storage's UploadTask (com.google.firebase.storage), not served here.
package com.google.firebase.storage

class UploadTask internal constructor() : StorageTask<UploadTask.TaskSnapshot>() {

    /** A finished upload: where it went and how many bytes it stored. */
    class TaskSnapshot internal constructor(val storage: StorageReference, val bytesTransferred: Long)
}
