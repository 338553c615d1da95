// Part of the stand-in for Firebase Realtime Database (com.google.firebase.database), in place of
// its server: one database's tree of values, written as JSON to the app's files directory after
// every write and read back from there when the database is first opened. After each write, every
// listener whose location changed is told, on the main thread as Firebase does.
package com.google.firebase.database

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.File
import java.net.URLEncoder

internal class Repo(val url: String, context: Context) {

    /** Set once a reference has been taken, after which persistence can no longer be set. */
    @Volatile var used = false

    private val file = File(File(context.filesDir, "firebase-database"),
        URLEncoder.encode(url.ifEmpty { "default" }, "UTF-8") + ".json")
    private var root: Any? = if (file.exists()) TreeValues.fromJson(JsonParser.parseString(file.readText())) else null
    private val registrations = ArrayList<Registration>()
    private val mainThread = Handler(Looper.getMainLooper())

    private class Registration(val path: List<String>, val listener: Any)

    fun listen(path: List<String>, listener: Any) = synchronized(this) {
        val registration = Registration(path, listener)
        registrations.add(registration)
        notify(registration, null, root, initial = true)
    }

    fun unlisten(path: List<String>, listener: Any) = synchronized(this) {
        registrations.removeAll { it.path == path && it.listener === listener }
        Unit
    }

    fun readOnce(path: List<String>, listener: ValueEventListener) = synchronized(this) {
        val snapshot = DataSnapshot(DatabaseReference(this, path), TreeValues.at(root, path))
        mainThread.post { listener.onDataChange(snapshot) }
        Unit
    }

    /** The value now stored at [path], read at once (as the server side reads its own tree). */
    fun valueAt(path: List<String>): Any? = synchronized(this) { TreeValues.plain(TreeValues.at(root, path)) }

    /** Applies all [changes] (path to new value) as one write. */
    fun write(changes: Map<List<String>, Any?>) = synchronized(this) {
        val old = root
        var new = old
        for ((path, value) in changes) new = TreeValues.put(new, path, TreeValues.normalize(value))
        if (new == old) return@synchronized
        root = new
        file.parentFile?.mkdirs()
        file.writeText(Gson().toJson(new))
        for (registration in registrations) notify(registration, old, new)
    }

    /**
     * Tells [registration] how its location went from [oldRoot] to [newRoot]. A value listener
     * is told of the [initial] value even if the location is empty; a child listener hears of removed children first,
     * then of added and changed ones in key order.
     */
    private fun notify(registration: Registration, oldRoot: Any?, newRoot: Any?, initial: Boolean = false) {
        val before = TreeValues.at(oldRoot, registration.path)
        val after = TreeValues.at(newRoot, registration.path)
        val ref = DatabaseReference(this, registration.path)
        // No listener here is ever cancelled, since no rules deny a read; Firebase calls
        // onCancelled when the server refuses one.
        when (val listener = registration.listener) {
            is ValueEventListener -> if (initial || before != after)
                post(registration) { listener.onDataChange(DataSnapshot(ref, after)) }
            is ChildEventListener -> {
                val oldChildren = before as? Map<*, *> ?: emptyMap<String, Any>()
                val newChildren = after as? Map<*, *> ?: emptyMap<String, Any>()
                for ((key, value) in oldChildren) if (key !in newChildren)
                    post(registration) { listener.onChildRemoved(DataSnapshot(ref.child(key as String), value)) }
                var previous: String? = null
                for ((key, value) in newChildren) {
                    val snapshot = DataSnapshot(ref.child(key as String), value)
                    val previousKey = previous
                    if (key !in oldChildren) post(registration) { listener.onChildAdded(snapshot, previousKey) }
                    else if (oldChildren[key] != value) post(registration) { listener.onChildChanged(snapshot, previousKey) }
                    previous = key
                }
            }
        }
    }

    /** Runs [call] on the main thread unless the listener has been removed by then. */
    private fun post(registration: Registration, call: () -> Unit) {
        mainThread.post { if (synchronized(this) { registration in registrations }) call() }
    }
}
