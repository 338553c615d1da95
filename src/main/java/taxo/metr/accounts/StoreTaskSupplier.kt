/*
 * A Supplier whose Single is created only when get runs. load returns an untyped value that get
 * casts to Single<T>, so T must match the branch chosen by kind: Boolean for the GPS branch. The
 * Realm writes happen inside load itself, not when the Single is subscribed.
 */
package taxo.metr.accounts

import com.vicpin.krealmextensions.saveAll

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Supplier


import app.store.ShiftRepository

import taxo.metr.realm.RGpsPoint

/**
 * kind picks the work: 0 loads the quanetro list, 1 the cached shifts, anything else saves GPS
 * points. value must have the matching type, or the cast throws.
 */
class StoreTaskSupplier<T : Any>(value: Any, kind: Int) : Supplier<Single<T>> {

    val value: Any
    val kind: Int

    /**
     * The cast is unchecked because of type erasure; a wrong T surfaces only downstream, when an
     * emitted item is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): Single<T> = load() as Single<T>

    /**
     * Returns Any because the branches return Singles of different element types.
     */
    fun load(): Any {
        when(kind) {
            0 -> return QuanetroListImp.loadFromRealm(value as QuanetroListImp)
            1 -> return ShiftRepository.cachedShifts(value as ShiftRepository)
            else -> {
                // Stores the collected GPS points in Realm
                val d = value as List<RGpsPoint>
                // An empty batch skips the Realm write, but the result is still true.
                if (d.size > 0) {
                    // This runs synchronously, when get is called, before any subscriber exists.
                    d.saveAll()
                }
                return Single.just(true)
            }
        }
    }

    init {
        this.value = value
        this.kind = kind
    }
}
