/*
 * Applies the country settings found by the IP lookup to a LocalAccount. It always sets currency
 * and measure unit. It replaces fares or dops only when their JSON is present, and saves each one
 * at once through resume or pause.
 */
package taxo.metr.accounts.local

import com.google.gson.Gson

import io.reactivex.rxjava3.functions.Consumer

import taxo.base.data.CountryInfo
import taxo.metr.accounts.DriverDopRules
import taxo.metr.accounts.DriverFares

internal class CountryInfoConsumer(private val account: LocalAccount) : Consumer<CountryInfo> {

    override fun accept(c: CountryInfo) {
        with(account) {
            getConfig().setCurrency(c.currency)
            getConfig().setMeasureUnit(c.metricSystem)

            if (!c.fares.isNullOrEmpty()) {
                fares = Gson().fromJson(c.fares, DriverFares::class.java)
                resume()
            }

            if (!c.dops.isNullOrEmpty()) {
                dops = Gson().fromJson(c.dops, DriverDopRules::class.java)
                pause()
            }
        }
    }
}
