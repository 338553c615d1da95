// Stand-in for Firebase Realtime Database's Query (com.google.firebase.database), not served here:
// the listening half of a location. The app makes no ordered or limited queries, so only the
// listener calls it makes on whole locations are here.
package com.google.firebase.database

open class Query internal constructor(internal val repo: Repo, internal val path: List<String>) {

    /** Called with the value now stored, then after every write that changes it. */
    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        repo.listen(path, listener)
        return listener
    }

    /** Called once with the value now stored. */
    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        repo.readOnce(path, listener)
    }

    /** Called with each child now stored as added, then for each child added, changed or removed. */
    fun addChildEventListener(listener: ChildEventListener): ChildEventListener {
        repo.listen(path, listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) = repo.unlisten(path, listener)

    fun removeEventListener(listener: ChildEventListener) = repo.unlisten(path, listener)
}
