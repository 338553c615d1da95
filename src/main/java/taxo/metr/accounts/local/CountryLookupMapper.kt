/*
 * Turns an IP lookup result into a request for that country's settings. Any status other than
 * success throws, and the flatMap in LocalAccount.start turns that into an error for
 * ErrorConsumer.
 */
package taxo.metr.accounts.local

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

import taxo.base.data.CountryInfo
import taxo.base.data.IPInfo
import taxo.base.firebase.FBFunctions

internal class CountryLookupMapper : Function<IPInfo, Single<CountryInfo>> {

    override fun apply(t: IPInfo): Single<CountryInfo> {
        if (t.status != "success") {
            throw RuntimeException("")
        }
        val code = t.countryCode
        return FBFunctions.getCountryConfig(t.lat, t.lon, code)
    }

    companion object {
        val instance = CountryLookupMapper()
    }
}
