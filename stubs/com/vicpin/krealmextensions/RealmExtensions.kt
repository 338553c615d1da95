// Stand-in for krealmextensions (com.vicpin.krealmextensions), Kotlin extensions over Realm:
// the configuration registry and the save and transaction calls the app makes.
package com.vicpin.krealmextensions

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmObject

object RealmConfigStore {
    private val configurations = HashMap<Class<*>, RealmConfiguration>()

    fun <T : RealmObject> init(modelClass: Class<T>, configuration: RealmConfiguration) {
        configurations[modelClass] = configuration
    }

    fun <T : RealmObject> fetchConfiguration(modelClass: Class<T>): RealmConfiguration? = configurations[modelClass]
}

private fun realmFor(modelClass: Class<*>): Realm =
    RealmConfigStore.fetchConfiguration(modelClass.asSubclass(RealmObject::class.java))
        ?.let { Realm.getInstance(it) } ?: Realm.getDefaultInstance()

fun Realm.transaction(action: (Realm) -> Unit) = use { executeTransaction(action) }

/**
 * This always inserts a new object; krealmextensions' save() updates the stored object with the
 * same primary key instead.
 */
fun <T : RealmObject> T.save() = realmFor(javaClass).transaction { it.insert(this) }

fun <T : RealmObject> Collection<T>.saveAll() {
    if (isEmpty()) return
    realmFor(first().javaClass).transaction { realm -> forEach { realm.insert(it) } }
}
