// Stand-in for Firebase Cloud Storage's StorageTask (com.google.firebase.storage), not served here:
// an upload or download that runs in the background and can be cancelled. It is a gms Task whose
// listeners are called on the main thread; a cancelled task is complete and canceled.
package com.google.firebase.storage

import android.app.Activity
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Executor

abstract class StorageTask<R> internal constructor() : Task<R>() {

    private val cancellation = CancellationTokenSource()
    private val source = TaskCompletionSource<R>(cancellation.token)
    private val task: Task<R> get() = source.task

    /** Runs [work] on [executor] and completes with its result or its exception. */
    internal fun run(executor: Executor, work: () -> R) = executor.execute {
        if (!task.isComplete) {
            try {
                source.trySetResult(work())
            } catch (e: Exception) {
                source.trySetException(e)
            }
        }
    }

    val isInProgress: Boolean get() = !task.isComplete

    /** Cancels the task if it has not finished; true if it was cancelled. */
    fun cancel(): Boolean {
        if (task.isComplete) return false
        // The task completes as cancelled at once, but work already running is not stopped, so a
        // started upload still writes its file; Firebase stops the transfer.
        cancellation.cancel()
        return task.isCanceled
    }

    override fun isComplete() = task.isComplete
    override fun isSuccessful() = task.isSuccessful
    override fun isCanceled() = task.isCanceled
    override fun getResult(): R = task.result
    override fun <X : Throwable> getResult(exceptionType: Class<X>): R = task.getResult(exceptionType)
    override fun getException(): Exception? = task.exception

    override fun addOnSuccessListener(listener: OnSuccessListener<in R>): StorageTask<R> =
        apply { task.addOnSuccessListener(listener) }
    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in R>): StorageTask<R> =
        apply { task.addOnSuccessListener(activity, listener) }
    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in R>): StorageTask<R> =
        apply { task.addOnSuccessListener(executor, listener) }
    override fun addOnFailureListener(listener: OnFailureListener): StorageTask<R> =
        apply { task.addOnFailureListener(listener) }
    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener): StorageTask<R> =
        apply { task.addOnFailureListener(activity, listener) }
    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener): StorageTask<R> =
        apply { task.addOnFailureListener(executor, listener) }
    /**
     * Other Task calls, such as continueWith, are not delegated, so gms Task's defaults throw
     * UnsupportedOperationException; Firebase's StorageTask supports them.
     */
    override fun addOnCompleteListener(listener: OnCompleteListener<R>): StorageTask<R> =
        apply { task.addOnCompleteListener(listener) }
}
