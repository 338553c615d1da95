// Stand-in for Realm Java's Realm, RealmQuery and RealmResults (io.realm), whose served AAR needs
// a native library that cannot load on the JVM. Each configuration's objects are kept in memory
// and written as JSON to a file in the app's files directory after every transaction, so they
// outlive the process as a Realm file would. Only the calls the app makes are here.
package io.realm

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.Closeable
import java.io.File

class Realm private constructor(private val store: Store) : Closeable {

    private var inTransaction = false

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(this, clazz, store.all(clazz))

    /**
     * The same instances come back; Realm returns detached copies.
     */
    fun <E : RealmObject> copyFromRealm(objects: Iterable<E>): ArrayList<E> = ArrayList(objects.toList())

    fun beginTransaction() {
        check(!inTransaction) { "The Realm is already in a write transaction" }
        inTransaction = true
    }

    fun commitTransaction() {
        checkInTransaction()
        inTransaction = false
        store.write()
    }

    fun executeTransaction(transaction: (Realm) -> Unit) {
        beginTransaction()
        try {
            transaction(this)
            commitTransaction()
        } catch (e: Throwable) {
            inTransaction = false
            store.read()
            throw e
        }
    }

    /**
     * The object itself is stored, so later changes to it change the stored data; Realm's insert
     * copies it.
     */
    fun insert(obj: RealmObject) {
        checkInTransaction()
        store.add(obj)
    }

    internal fun remove(objects: Collection<RealmObject>) {
        checkInTransaction()
        store.remove(objects)
    }

    fun compactFile() = store.write()

    /**
     * Closing does nothing here.
     */
    override fun close() {}

    private fun checkInTransaction() =
        check(inTransaction) { "Changing Realm data can only be done from inside a transaction" }

    /** The objects of one Realm file. */
    internal class Store(private val file: File) {
        private val objects = ArrayList<RealmObject>()
        private val gson = Gson()

        init { read() }

        @Synchronized
        fun <E : RealmObject> all(clazz: Class<E>): List<E> = objects.filter { clazz.isInstance(it) }.map { clazz.cast(it) }

        @Synchronized
        fun add(obj: RealmObject) { objects.add(obj) }

        @Synchronized
        fun remove(removed: Collection<RealmObject>) { objects.removeAll { o -> removed.any { it === o } } }

        @Synchronized
        fun write() {
            val rows = objects.map { o -> JsonObject().apply { addProperty("class", o.javaClass.name); add("value", gson.toJsonTree(o)) } }
            file.parentFile?.mkdirs()
            file.writeText(gson.toJson(rows))
        }

        @Synchronized
        fun read() {
            objects.clear()
            if (!file.exists()) return
            for (row: JsonElement in JsonParser.parseString(file.readText()).asJsonArray) {
                val o = row.asJsonObject
                objects.add(gson.fromJson(o.get("value"), Class.forName(o.get("class").asString)) as RealmObject)
            }
        }
    }

    companion object {
        private var directory: File? = null
        private var defaultConfiguration: RealmConfiguration? = null
        private val stores = HashMap<String, Store>()

        @JvmStatic
        fun init(context: Context) {
            synchronized(stores) {
                directory = context.filesDir
                stores.clear()
            }
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        @JvmStatic
        fun getDefaultConfiguration(): RealmConfiguration? = defaultConfiguration

        /**
         * Realm.init gives Realm a default configuration; here it must be set first or this
         * throws.
         */
        @JvmStatic
        fun getDefaultInstance(): Realm = getInstance(
            checkNotNull(defaultConfiguration) { "Call Realm.init and setDefaultConfiguration first" })

        @JvmStatic
        fun getInstance(configuration: RealmConfiguration): Realm {
            val dir = checkNotNull(directory) { "Call Realm.init(Context) first" }
            val store = synchronized(stores) {
                stores.getOrPut(configuration.realmFileName) { Store(File(dir, configuration.realmFileName + ".json")) }
            }
            return Realm(store)
        }
    }
}

class RealmQuery<E : RealmObject> internal constructor(
    private val realm: Realm, private val clazz: Class<E>, private var matches: List<E>
) {
    fun equalTo(fieldName: String, value: String?): RealmQuery<E> = apply {
        matches = matches.filter { fieldValue(it, fieldName) == value }
    }

    fun between(fieldName: String, from: Long, to: Long): RealmQuery<E> = apply {
        matches = matches.filter { (fieldValue(it, fieldName) as Long) in from..to }
    }

    /**
     * The results are fixed when found; Realm's RealmResults stay live and follow later changes.
     */
    fun findAll(): RealmResults<E> = RealmResults(realm, matches)

    private fun fieldValue(obj: E, fieldName: String): Any? {
        var c: Class<*>? = clazz
        while (c != null) {
            c.declaredFields.firstOrNull { it.name == fieldName }?.let { it.isAccessible = true; return it.get(obj) }
            c = c.superclass
        }
        throw IllegalArgumentException("Invalid field name: '$fieldName'")
    }
}

class RealmResults<E : RealmObject> internal constructor(
    private val realm: Realm, private val items: List<E>
) : AbstractList<E>() {
    override val size: Int get() = items.size
    override fun get(index: Int): E = items[index]

    fun deleteAllFromRealm(): Boolean {
        realm.remove(items)
        return items.isNotEmpty()
    }
}
