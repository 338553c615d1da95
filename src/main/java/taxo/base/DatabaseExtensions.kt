/*
 * Helpers for the Firebase Realtime Database: they read typed children of a snapshot, giving 0,
 * 0.0 or false when the child is absent. They also turn a reference into an RxJava Single or
 * Flowable and format a DatabaseError as a DBException.
 */
package taxo.base

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

fun DatabaseError.toDbException(): DBException = DBException(this.code.toString() + " " + this.message + " " + this.details)

fun DataSnapshot.getLongChild(key: String): Long = if (hasChild(key)) child(key).value as Long else 0L

/**
 * Casting through Number accepts both whole and decimal stored values; for example, a stored 5
 * gives 5.0.
 */
fun DataSnapshot.getDoubleChild(key: String): Double = if (hasChild(key)) (child(key).value as Number).toDouble() else 0.0

fun DataSnapshot.getOnShift(): Boolean = if (hasChild("onShift")) child("onShift").value as Boolean else false

fun DatabaseReference.singleSnapshot(): Single<DataSnapshot> = Single.create(SingleEventSubscriber(this))

/**
 * BUFFER keeps every snapshot emitted while the subscriber lags, with no bound on the queue.
 */
fun DatabaseReference.flowableSnapshot(): Flowable<DataSnapshot> = Flowable.create(ValueEventSubscriber(this), BackpressureStrategy.BUFFER)

// The child reads with the snapshot passed first, as the company driver repository calls them.

@JvmName("getLongChildOf")
fun getLongChild(ds: DataSnapshot, key: String): Long = ds.getLongChild(key)

@JvmName("getDoubleChildOf")
fun getDoubleChild(ds: DataSnapshot, key: String): Double = ds.getDoubleChild(key)

@JvmName("getOnShiftOf")
fun getOnShift(ds: DataSnapshot): Boolean = ds.getOnShift()
