// Stand-in for Realm's RealmObject (io.realm, Realm Java), whose served AAR needs a native
// library that cannot load on the JVM. A plain base class: the stand-in's Realm keeps the objects.
package io.realm

/**
 * Empty here; Realm's RealmObject has isValid, isManaged, deleteFromRealm and change listeners.
 */
abstract class RealmObject
