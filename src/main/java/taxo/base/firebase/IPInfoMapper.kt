/*
 * Parses JSON text into IPInfo with the shared Gson; getIPInfo uses the single instance.
 */
package taxo.base.firebase

import io.reactivex.rxjava3.functions.Function
import taxo.base.data.IPInfo
import taxo.base.getGson

internal class IPInfoMapper : Function<String, IPInfo> {
    companion object {
        val instance = IPInfoMapper()
    }

    override fun apply(json: String): IPInfo {
        return getGson().fromJson(json, IPInfoTypeToken().type) as IPInfo
    }
}
