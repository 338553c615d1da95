/*
 * Realm model row that stores a saved tariff for a taximeter: its id, a fare type and the starting
 * fare as a string. The primary constructor takes raw strings, and the secondary one builds a row
 * from a Fare object.
 */
package taxo.metr.realm

import io.realm.RealmObject
import io.realm.taxo_metr_realm_RQuanetroSaveInfoRealmProxyInterface
import taxo.base.Fare

/**
 * Таблица сохранённых тарифов таксометра
 */
open class RQuanetroSaveInfo(quanetroId: String = "", typeFare: String = "", startFare: String = ""
) : RealmObject(), taxo_metr_realm_RQuanetroSaveInfoRealmProxyInterface
{
    override fun `realmGet$startFare`(): String = startFare
    override fun `realmGet$quanetroId`(): String = quanetroId
    override fun `realmGet$typeFare`(): String = typeFare

    override fun `realmSet$startFare`(startFare: String)
    {
        this.startFare = startFare
    }
    override fun `realmSet$quanetroId`(quanetroId: String)
    {
        this.quanetroId = quanetroId
    }
    override fun `realmSet$typeFare`(typeFare: String)
    {
        this.typeFare = typeFare
    }

    var quanetroId: String
    var typeFare: String
    var startFare: String

    init {
        this.quanetroId = quanetroId
        this.typeFare = typeFare
        this.startFare = startFare
    }

    // Always records the fare type "classic" and stores the fare as the text returned by
    // fare.toJson().
    constructor(quanetroId: String, fare: Fare): this(quanetroId, "classic", fare.toJson())
    {}
}
