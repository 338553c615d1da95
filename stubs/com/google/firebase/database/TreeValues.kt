// Part of the stand-in for Firebase Realtime Database (com.google.firebase.database): the values
// of a database tree. A value is a String, Boolean, Long (whole numbers), Double, or a sorted map
// of children, never empty; null means nothing is stored. Maps are never changed once made: a
// write makes new maps along its path, so a snapshot keeps the tree as it was when read.
package com.google.firebase.database

import com.google.gson.Gson
import com.google.gson.JsonElement
import java.util.TreeMap

internal object TreeValues {

    /** Keys that are whole numbers come first, in numeric order, then the others as strings. */
    private val keyOrder = Comparator<String> { a, b ->
        val x = a.toIntOrNull()?.takeIf { it.toString() == a }
        val y = b.toIntOrNull()?.takeIf { it.toString() == b }
        when {
            x != null && y != null -> x.compareTo(y)
            x != null -> -1
            y != null -> 1
            else -> a.compareTo(b)
        }
    }

    fun at(node: Any?, path: List<String>): Any? =
        path.fold(node) { n, key -> (n as? Map<*, *>)?.get(key) }

    /** [node] with [value] (already normalized) at [path]; maps left empty are dropped. */
    fun put(node: Any?, path: List<String>, value: Any?): Any? {
        if (path.isEmpty()) return value
        val children = TreeMap<String, Any>(keyOrder)
        (node as? Map<*, *>)?.forEach { (k, v) -> children[k as String] = v!! }
        val child = put(children[path[0]], path.drop(1), value)
        if (child == null) children.remove(path[0]) else children[path[0]] = child
        return children.ifEmpty { null }
    }

    fun normalize(value: Any?): Any? = when (value) {
        null, is String, is Boolean -> value
        is Int, is Long, is Short, is Byte -> (value as Number).toLong()
        is Number -> value.toDouble().let { if (it % 1.0 == 0.0 && Math.abs(it) < 9.2e18) it.toLong() else it }
        is Map<*, *> -> TreeMap<String, Any>(keyOrder).apply {
            // Map keys are stored as given; Firebase's setValue rejects keys holding '.', '#',
            // '$', '[', ']' or '/'.
            for ((k, v) in value) normalize(v)?.let { put(k.toString(), it) }
        }.ifEmpty { null }
        is List<*> -> normalize(value.withIndex().associate { (i, v) -> i.toString() to v })
        is Array<*> -> normalize(value.toList())
        else -> fromJson(Gson().toJsonTree(value))
    }

    fun fromJson(json: JsonElement): Any? = when {
        json.isJsonNull -> null
        json.isJsonObject -> normalize(json.asJsonObject.entrySet().associate { (k, v) -> k to fromJson(v) })
        json.isJsonArray -> normalize(json.asJsonArray.map { fromJson(it) })
        json.asJsonPrimitive.isBoolean -> json.asBoolean
        json.asJsonPrimitive.isNumber -> normalize(json.asString.toLongOrNull() ?: json.asDouble)
        else -> json.asString
    }

    /** A copy to hand out: children as a LinkedHashMap in key order. */
    fun plain(node: Any?): Any? =
        if (node is Map<*, *>) node.entries.associateTo(LinkedHashMap<String, Any?>()) { (k, v) -> k as String to plain(v) } else node
}
