/*
 * Wraps store writes as a SingleOnSubscribe for Single.create. Kinds 5 to 7 pick a DriverDatabase
 * Single and forward its result to the emitter. Kind 3 instead gives the emitter to
 * CompanyDriverRepository.startShift, which must signal it itself. Wrong value or target types
 * throw a cast error inside subscribe.
 */
package app.firebase

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import taxo.base.data.StatShift
import taxo.metr.accounts.DriverFares
import taxo.metr.accounts.DriverShift

/**
 * One store write per subscription, picked by kind; each emits the write's result:
 * 3 starts the shift (value) in the company's status (CompanyDriverRepository target),
 * 5 saves the fares (value), 6 writes the whole shift status (value) and 7 uploads the
 * statistics (a list of StatShift, value) with the account's settings to the DriverDatabase
 * (target).
 */
class StoreCall(private val value: Any, private val target: Any, private val kind: Int) : SingleOnSubscribe<Boolean> {

    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        val single: Single<Boolean> = when (kind) {
            3 -> {
                CompanyDriverRepository.startShift(emitter, value as DriverShift, target as CompanyDriverRepository)
                // Returns here so the forwarding subscribe below is skipped, because the emitter
                // now belongs to startShift.
                return
            }
            5 -> (target as DriverDatabase).saveFares(value as DriverFares)
            6 -> (target as DriverDatabase).updateShiftFull(value as DriverShift)
            // The cast checks only that value is an ArrayList; its elements are not checked.
            7 -> (target as DriverDatabase).uploadStatistics(value as ArrayList<StatShift>)
            else -> Single.error(IllegalArgumentException("kind $kind"))
        }
        single.subscribe(emitter::onSuccess, emitter::onError)
    }
}
