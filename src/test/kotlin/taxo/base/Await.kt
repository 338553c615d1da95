/*
 * Blocks a test until an Rx result arrives, idling the main looper every 5 ms for at most 10 s. A
 * Flowable yields its first item.
 */
package taxo.base

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.atomic.AtomicReference

/** Results come back through ioToMain: the io thread, then the main looper, which is idled here. */
fun <T : Any> Single<T>.await(): T {
    val result = AtomicReference<Any>()
    // The success value and the error share one slot; a Throwable found there is rethrown.
    subscribe({ result.set(it) }, { result.set(it) })
    val end = System.currentTimeMillis() + 10_000
    while (result.get() == null && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(5)
    }
    val value = result.get()
    if (value is Throwable) throw value
    @Suppress("UNCHECKED_CAST")
    return value as T
}

fun <T : Any> Flowable<T>.await(): T = firstOrError().await()
