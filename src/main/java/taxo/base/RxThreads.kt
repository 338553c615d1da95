/*
 * Apply the app's one threading rule to Singles and Flowables alike.
 */
package taxo.base

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Runs the work on the io scheduler and hands its result to the main thread.
 */
fun <T : Any> ioToMain(single: Single<T>): Single<T> =
    single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * For a Flowable, subscribeOn moves the subscription to io, and observeOn delivers every item on
 * the main thread.
 */
fun <T : Any> ioToMain(flowable: Flowable<T>): Flowable<T> =
    flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
