// Stand-in for Firebase Realtime Database's DataSnapshot (com.google.firebase.database), not
// served here. An unchanging copy of the value at one location when it was read. Only the members
// the app uses are here.
package com.google.firebase.database

import com.google.gson.Gson

/**
 * Children stored under keys 0, 1, 2 and so on come back here as a Map; Firebase gives a List for
 * data that looks like an array.
 */
class DataSnapshot internal constructor(
    private val reference: DatabaseReference,
    private val node: Any?
) {
    /** The last part of the location, null at the root. */
    val key: String? get() = reference.key

    /** A String, Boolean, Long, Double, or a Map of children in key order; null if nothing is stored. */
    val value: Any? get() = TreeValues.plain(node)

    val children: Iterable<DataSnapshot>
        get() = (node as? Map<*, *>)?.map { (k, v) -> DataSnapshot(reference.child(k as String), v) } ?: emptyList()

    fun exists(): Boolean = node != null

    fun child(path: String): DataSnapshot {
        val ref = reference.child(path)
        return DataSnapshot(ref, TreeValues.at(node, ref.path.drop(reference.path.size)))
    }

    fun hasChild(path: String): Boolean = child(path).exists()

    /**
     * The value as [valueType]: a stored value of that type as it is, a number as another number
     * type, and a node of children as an object whose fields are named by the child keys.
     */
    fun <T> getValue(valueType: Class<T>): T? {
        val v = value ?: return null
        if (valueType.isInstance(v)) return valueType.cast(v)
        if (v !is Map<*, *> && valueType == String::class.java)
            throw DatabaseException("Failed to convert value of type ${v.javaClass.name} to String")
        return try {
            // Gson converts by field names only; Firebase's own mapper also uses getters and
            // setters and honors @PropertyName.
            Gson().run { fromJson(toJsonTree(v), valueType) }
        } catch (e: RuntimeException) {
            throw DatabaseException("Failed to convert value of type ${v.javaClass.name} to ${valueType.simpleName}", e)
        }
    }
}
