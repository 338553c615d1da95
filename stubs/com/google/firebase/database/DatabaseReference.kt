// Stand-in for Firebase Realtime Database's DatabaseReference (com.google.firebase.database), not
// served here: a location in one database's tree, to read, listen to and write. Writes are applied
// at once to the stand-in's tree (there is no server to wait for), so their tasks are already
// complete. Only the calls the app makes are here.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DatabaseReference internal constructor(repo: Repo, path: List<String>) : Query(repo, path) {

    /** The last part of the location, null at the root. */
    val key: String? get() = path.lastOrNull()

    /** The location [pathString] below this one; its parts are split at '/'. */
    fun child(pathString: String): DatabaseReference {
        if (pathString.any { it in ".#$[]" }) throw DatabaseException("Invalid Firebase Database path: $pathString")
        return DatabaseReference(repo, path + pathString.split('/').filter { it.isNotEmpty() })
    }

    /**
     * Replaces the value here. A String, Boolean or number is stored as it is (whole numbers as
     * Long, others as Double), a Map or List as children, any other object by its fields; null
     * removes the location.
     */
    fun setValue(value: Any?): Task<Void?> {
        repo.write(mapOf(path to value))
        return Tasks.forResult(null)
    }

    /**
     * Sets each given child path below this location (a null value removes it), all in one
     * write: listeners see the children change together, and other children stay as they are.
     */
    fun updateChildren(update: Map<String, Any?>): Task<Void?> {
        // Overlapping paths such as "a" and "a/b" are applied here in map order; Firebase rejects
        // that update with a DatabaseException.
        repo.write(update.entries.associate { (childPath, value) -> child(childPath).path to value })
        return Tasks.forResult(null)
    }

    override fun equals(other: Any?) = other is DatabaseReference && other.repo === repo && other.path == path

    override fun hashCode() = path.hashCode()

    override fun toString() = repo.url + path.joinToString("/")
}
