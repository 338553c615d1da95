// Stand-in for Realm Java's internal OsSharedRealm (io.realm.internal): the one handle the app
// opens on its own, to compact a Realm file. The stand-in rewrites the file from what it keeps.
package io.realm.internal

import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.Closeable

/**
 * Here getInstance ignores version and compact always gives true, while Realm's native compaction
 * can return false.
 */
class OsSharedRealm private constructor(private val realm: Realm) : Closeable {

    class VersionID private constructor() {
        companion object {
            @JvmField
            val LIVE = VersionID()
        }
    }

    fun compact(): Boolean {
        realm.compactFile()
        return true
    }

    override fun close() = realm.close()

    companion object {
        @JvmStatic
        fun getInstance(configuration: RealmConfiguration?, version: VersionID): OsSharedRealm =
            OsSharedRealm(if (configuration != null) Realm.getInstance(configuration) else Realm.getDefaultInstance())
    }
}
