// Stand-in for Firebase Realtime Database's ChildEventListener (com.google.firebase.database),
// not served here. Called on the main thread for each child added, changed or removed at a
// location; the name given with a child is that of the child before it in key order.
package com.google.firebase.database

interface ChildEventListener {
    fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?)
    fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?)
    fun onChildRemoved(snapshot: DataSnapshot)
    fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?)
    fun onCancelled(error: DatabaseError)
}
