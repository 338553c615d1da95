/*
 * Holds one app-wide event stream: post publishes any object, and observe filters it by class.
 */
package taxo.base

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

object EventBus {
    private val bus: Subject<Any>

    init {
        // Serialized so that post may be called from any thread.
        val serializedBus = PublishSubject.create<Any>().toSerialized()
        bus = serializedBus
    }

    @JvmStatic
    fun <T : Any> observe(type: Class<T>): Flowable<T> {
        // Subscribers get only later posts, and slow ones keep just the newest.
        return bus.toFlowable(BackpressureStrategy.LATEST).ofType(type)
    }

    @JvmStatic
    fun post(event: Any) {
        bus.onNext(event)
    }
}
