package taxo.metr.math

import androidx.activity.k_2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Supplier
import io.realm.Realm
import io.realm.internal.OsSharedRealm
import taxo.metr.realm.RGpsPoint

class RealmCompactor : Supplier<Single<Boolean>> {


    /**
     * The delete and the compaction run when get is called, before the Single exists; the Single
     * always emits true.
     */
    override fun get(): Single<Boolean> {
        val config = com.vicpin.krealmextensions.b_2.a_2.a(RGpsPoint::class.java)
        val realm = if (config != null) k_2.r(config) else Realm.getDefaultInstance()
        com.vicpin.krealmextensions.c_2.g(realm) {
            it.where(RGpsPoint::class.java).d().d()
        }
        // A separate OsSharedRealm handle is opened only for compaction and closed right after.
        val osRealm = OsSharedRealm.getInstance(
            Realm.P(),
            OsSharedRealm.a_2.e
        )
        osRealm.compact()

        osRealm.close()
        return Single.just(true)
    }
}
