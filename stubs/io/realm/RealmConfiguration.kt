// Stand-in for Realm's RealmConfiguration (io.realm, Realm Java): names the file a Realm keeps
// its objects in. The builder's options that concern Realm's own file format are accepted and
// have nothing to act on here.
package io.realm

class RealmConfiguration private constructor(val realmFileName: String) {

    class Builder {
        private var name = "default.realm"

        fun name(fileName: String): Builder = apply { name = fileName }
        fun deleteRealmIfMigrationNeeded(): Builder = this
        fun compactOnLaunch(): Builder = this
        fun allowWritesOnUiThread(allow: Boolean): Builder = this
        fun build(): RealmConfiguration = RealmConfiguration(name)
    }
}
