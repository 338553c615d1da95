/*
 * Turns a JSON string into FBCompanyDriver using the shared Gson and CompanyDriverTypeToken; a
 * JSON null makes the cast throw.
 */
package taxo.base.firebase

import io.reactivex.rxjava3.functions.Function
import taxo.base.FBCompanyDriver
import taxo.base.getGson

internal class CompanyDriverMapper: Function<String, FBCompanyDriver> {
    companion object {
        val instance = CompanyDriverMapper()
    }

    override fun apply(json: String): FBCompanyDriver {
        return getGson().fromJson(json, CompanyDriverTypeToken().type) as FBCompanyDriver
    }
}
