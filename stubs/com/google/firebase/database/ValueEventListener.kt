// Stand-in for Firebase Realtime Database's ValueEventListener (com.google.firebase.database),
// not served here. Called on the main thread with the whole value at a location.
package com.google.firebase.database

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}
