package taxo.base

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.reflect.KClass

/**
 * Удобный класс для управления подписками на [Flowable].
 */
class SubscriptionHolder {
    private val disposables = CompositeDisposable()

    /**
     * Подписаться на события.
     *
     * @param type Класс сообщения
     * @param onEvent Код, который надо выполнить при получении сообщения
     */
    fun <T : Any> subscribe(type: KClass<T>, onEvent: (T) -> Unit) {
        // There is no error handler here, so an error reaching this subscriber is passed to
        // RxJavaPlugins' error handler.
        val disposable = EventBus.observe(type.java).subscribe { t -> onEvent.invoke(t) }
        disposables.add(disposable)
    }

    /**
     * Подписаться на события и выполнить код в UI-потоке;
     *
     * @param type Класс сообщения
     * @param onEvent Код, который надо выполнить при получении сообщения
     */
    fun <T : Any> subscribeOnMain(type: KClass<T>, onEvent: (T) -> Unit) {
        // onEvent runs on the Android main thread, and IgnoreErrorConsumer drops any error.
        val disposable = EventBus.observe(type.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t -> onEvent.invoke(t) }, IgnoreErrorConsumer)
        disposables.add(disposable)
    }

    /**
     * Удаляет все подписки
     */
    @Suppress("unused")
    fun clear() {
        // clear disposes every current subscription, but the holder still accepts new ones
        // afterwards.
        disposables.clear()
    }
}
