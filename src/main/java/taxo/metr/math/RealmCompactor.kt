/*
 * Deletes every stored RGpsPoint in one Realm transaction, then compacts the default Realm file.
 * As a Supplier of Single, it fits Single.defer, with all the work running synchronously inside
 * get.
 */
package taxo.metr.math

import com.vicpin.krealmextensions.RealmConfigStore
import com.vicpin.krealmextensions.transaction
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Supplier
import io.realm.Realm
import io.realm.internal.OsSharedRealm
import taxo.metr.realm.RGpsPoint

class RealmCompactor : Supplier<Single<Boolean>> {


    override fun get(): Single<Boolean> {
        val config = RealmConfigStore.fetchConfiguration(RGpsPoint::class.java)
        val realm = if (config != null) Realm.getInstance(config) else Realm.getDefaultInstance()
        realm.transaction {
            it.where(RGpsPoint::class.java).findAll().deleteAllFromRealm()
        }
        // Compaction uses the default configuration, which may differ from the RGpsPoint
        // configuration cleared above.
        val osRealm = OsSharedRealm.getInstance(
            Realm.getDefaultConfiguration(),
            OsSharedRealm.VersionID.LIVE
        )
        osRealm.compact()

        osRealm.close()
        return Single.just(true)
    }
}
