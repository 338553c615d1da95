/*
 * Issues remote calls by name and maps each text reply into a typed result through a reusable
 * mapper instance. Most calls pass through ioToMain, and register8Code returns the bare Single.
 */
package taxo.base.firebase

import taxo.base.ioToMain
import io.reactivex.rxjava3.core.Single
import taxo.base.FBCompanyDriver
import taxo.base.FBSimpleResult
import taxo.base.data.CountryInfo
import taxo.base.data.IPInfo
import java.io.Serializable
import java.net.URL
import java.util.TreeMap

object FBFunctions {
    /**
     * TreeMap keeps the string keys sorted; the stat type tokens name this class as their Gson
     * target.
     */
    class StatListJSON : TreeMap<String, Double>(), Serializable {}
    /**
     * Both maps default to empty, so a missing field still yields usable maps.
     */
    class StatRideListJSON(val ride: TreeMap<String, String> = TreeMap(), val rideIncome: TreeMap<String, Double> = TreeMap()) : Serializable {}

    /**
     * The name carries its own query string, which is appended to the base address before
     * UrlTextSubscriber reads the reply text.
     */
    fun callFunction(name: String): Single<String> {
        return Single.create(UrlTextSubscriber(URL("https://functions.example/$name")))
    }

    fun getCountryConfig(lat: Double, lon: Double, countryCode: String): Single<CountryInfo> {
        return ioToMain(callFunction("getCountryConfig?country=${countryCode}&lat=${lat}&lon=${lon}")
                .map(CountryInfoMapper.instance))
    }

    fun getIPInfo(): Single<IPInfo> {
        // Reads the public IP lookup service directly, without callFunction's base address.
        return ioToMain(Single.create(UrlTextSubscriber(URL("http://ip-api.com/json")))
                .map(IPInfoMapper.instance))
    }

    fun onDriverDisconnected(ownerId: String, driverId: String): Single<FBSimpleResult> {
        return ioToMain(callFunction("driverDisconnected?ownerId=${ownerId}&driverId=${driverId}")
                .map(SimpleResultMapper.instance))
    }

    /**
     * Returned without the ioToMain wrapping that the other calls use.
     */
    fun register8Code(code: String): Single<FBCompanyDriver> {
        return callFunction("register8Code?code=${code}")
                .map(CompanyDriverMapper.instance)
    }
}
