/*
 * Realm model row that logs one taximeter action: the meter id, the action name, its time and a
 * string value. The init block copies the constructor arguments into the properties. The
 * realmGet/realmSet overrides of the proxy interface read and write those same properties.
 */
package taxo.metr.realm

import io.realm.RealmObject
import io.realm.taxo_metr_realm_RQuanetroActionRealmProxyInterface

/**
 * Таблица действий таксометра
 */
open class RQuanetroAction(quanetroId: String = "", action: String = "", timeStamp: Long = 0, value: String = ""
) : RealmObject(), taxo_metr_realm_RQuanetroActionRealmProxyInterface
{
    override fun `realmGet$value`(): String = value
    override fun `realmGet$quanetroId`(): String = quanetroId
    override fun `realmGet$action`(): String = action
    override fun `realmGet$timeStamp`(): Long = timeStamp

    override fun `realmSet$value`(value: String)
    {
        this.value = value
    }
    override fun `realmSet$quanetroId`(quanetroId: String)
    {
        this.quanetroId = quanetroId
    }
    override fun `realmSet$action`(action: String)
    {
        this.action = action
    }
    override fun `realmSet$timeStamp`(timeStamp: Long)
    {
        this.timeStamp = timeStamp
    }

    // These have no initializers, so the init block below must assign each one before the object
    // can be used.
    var quanetroId: String
    var action: String
    var timeStamp: Long //время действия
    var value: String

    init {
        this.quanetroId = quanetroId
        this.action = action
        this.timeStamp = timeStamp
        this.value = value
    }

}
