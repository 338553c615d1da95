// Stand-in for Firebase Cloud Storage's StreamDownloadTask (com.google.firebase.storage), not
// served here.
package com.google.firebase.storage

import java.io.InputStream

class StreamDownloadTask internal constructor() : StorageTask<StreamDownloadTask.TaskSnapshot>() {

    /** A finished download: the object's bytes as a stream, for the receiver to read and close. */
    class TaskSnapshot internal constructor(val stream: InputStream)
}
