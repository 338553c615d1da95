// Part of the stand-in for the servers the app calls (see LocalServers): the data behind the
// function getCountryConfig, which a new local account asks for its country's settings (currency,
// distance unit, tariffs and extras), and the place IpLookup gives for a country. The table below
// is the data; the code after it answers in the form the app's CountryInfo reads: the fares and
// extras as the JSON the account stores them in.
package taxo.servers

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import taxo.base.Fare
import taxo.base.FareClassic
import taxo.base.RecordData
import taxo.metr.accounts.DriverDopRules
import taxo.metr.accounts.DriverFares

/*
 * Per country: currency symbol, miles (else kilometres), the capital's position, tariffs and
 * extras. A tariff: initial charge, distance included in it (km) and time included (min), price
 * per distance unit and per minute (both charged), idle price per minute after the free idle
 * minutes, icon number. An extra: a fixed cost and its icon number.
 */
private const val TABLE = """[
 {"country": "RU", "currency": "р", "miles": false, "lat": 55.7558, "lon": 37.6173,
  "tariffs": [{"name": "Город", "initial": 150, "includedKm": 2, "includedMin": 0, "perDistance": 25, "perMin": 0, "idlePerMin": 10, "freeIdleMin": 3, "icon": 4},
              {"name": "Загород", "initial": 300, "includedKm": 0, "includedMin": 0, "perDistance": 35, "perMin": 0, "idlePerMin": 10, "freeIdleMin": 3, "icon": 21}],
  "extras": [{"name": "Детское кресло", "cost": 100, "icon": 14}, {"name": "Багаж", "cost": 50, "icon": 24}, {"name": "Животное", "cost": 100, "icon": 40}]},
 {"country": "UA", "currency": "₴", "miles": false, "lat": 50.4501, "lon": 30.5234,
  "tariffs": [{"name": "Місто", "initial": 60, "includedKm": 2, "includedMin": 0, "perDistance": 15, "perMin": 0, "idlePerMin": 3, "freeIdleMin": 3, "icon": 4}],
  "extras": [{"name": "Дитяче крісло", "cost": 50, "icon": 14}, {"name": "Багаж", "cost": 30, "icon": 24}]},
 {"country": "BY", "currency": "р", "miles": false, "lat": 53.9006, "lon": 27.5590,
  "tariffs": [{"name": "Горад", "initial": 4, "includedKm": 1, "includedMin": 0, "perDistance": 0.9, "perMin": 0, "idlePerMin": 0.3, "freeIdleMin": 3, "icon": 4}],
  "extras": [{"name": "Багаж", "cost": 1, "icon": 24}]},
 {"country": "KZ", "currency": "₸", "miles": false, "lat": 51.1694, "lon": 71.4491,
  "tariffs": [{"name": "Город", "initial": 500, "includedKm": 2, "includedMin": 0, "perDistance": 150, "perMin": 0, "idlePerMin": 40, "freeIdleMin": 3, "icon": 4}],
  "extras": [{"name": "Детское кресло", "cost": 300, "icon": 14}, {"name": "Багаж", "cost": 200, "icon": 24}]},
 {"country": "KG", "currency": "с", "miles": false, "lat": 42.8746, "lon": 74.5698,
  "tariffs": [{"name": "Шаар", "initial": 80, "includedKm": 2, "includedMin": 0, "perDistance": 20, "perMin": 0, "idlePerMin": 5, "freeIdleMin": 3, "icon": 4}],
  "extras": [{"name": "Жүк", "cost": 30, "icon": 24}]},
 {"country": "ES", "currency": "€", "miles": false, "lat": 40.4168, "lon": -3.7038,
  "tariffs": [{"name": "Tarifa 1", "initial": 2.5, "includedKm": 0, "includedMin": 0, "perDistance": 1.1, "perMin": 0, "idlePerMin": 0.4, "freeIdleMin": 0, "icon": 4},
              {"name": "Tarifa 2", "initial": 3.15, "includedKm": 0, "includedMin": 0, "perDistance": 1.3, "perMin": 0, "idlePerMin": 0.45, "freeIdleMin": 0, "icon": 20}],
  "extras": [{"name": "Maleta", "cost": 0.6, "icon": 24}, {"name": "Animal", "cost": 1, "icon": 40}]},
 {"country": "NL", "currency": "€", "miles": false, "lat": 52.3676, "lon": 4.9041,
  "tariffs": [{"name": "Standaard", "initial": 4.3, "includedKm": 0, "includedMin": 0, "perDistance": 3.16, "perMin": 0.52, "idlePerMin": 0, "freeIdleMin": 0, "icon": 4}],
  "extras": [{"name": "Bagage", "cost": 2, "icon": 24}, {"name": "Kinderzitje", "cost": 2, "icon": 14}]},
 {"country": "DE", "currency": "€", "miles": false, "lat": 52.5200, "lon": 13.4050,
  "tariffs": [{"name": "Tag", "initial": 4.3, "includedKm": 0, "includedMin": 0, "perDistance": 2.8, "perMin": 0, "idlePerMin": 0.6, "freeIdleMin": 0, "icon": 4},
              {"name": "Nacht", "initial": 4.3, "includedKm": 0, "includedMin": 0, "perDistance": 3, "perMin": 0, "idlePerMin": 0.6, "freeIdleMin": 0, "icon": 20}],
  "extras": [{"name": "Gepäck", "cost": 1, "icon": 24}, {"name": "Großraumtaxi", "cost": 7.5, "icon": 28}]},
 {"country": "US", "currency": "$", "miles": true, "lat": 38.9072, "lon": -77.0369,
  "tariffs": [{"name": "Metered", "initial": 3.5, "includedKm": 0, "includedMin": 0, "perDistance": 2.16, "perMin": 0, "idlePerMin": 0.5, "freeIdleMin": 0, "icon": 4}],
  "extras": [{"name": "Extra passenger", "cost": 1, "icon": 28}, {"name": "Luggage", "cost": 0.5, "icon": 24}]}
]"""

internal object CountryConfigs {
    class Tariff(val name: String, val initial: Float, val includedKm: Float, val includedMin: Int, val perDistance: Float,
                 val perMin: Float, val idlePerMin: Float, val freeIdleMin: Int, val icon: Int)
    class Extra(val name: String, val cost: Float, val icon: Int)
    class Country(val country: String, val currency: String, val miles: Boolean, val lat: Double, val lon: Double,
                  val tariffs: List<Tariff>, val extras: List<Extra>)

    val countries: List<Country> = Gson().fromJson(TABLE, object : TypeToken<List<Country>>() {}.type)

    fun find(code: String): Country? = countries.firstOrNull { it.country.equals(code, ignoreCase = true) }

    /**
     * A tariff as the account keeps it (FareClassic's fields): the initial charge, the included
     * distance in metres and time in seconds (0 with nothing included; -1, unlimited, for the one
     * not given when the other is), the price per
     * distance unit (distancePrice) and per minute (minutePrice), both summed, idle price and free idle
     * minutes.
     */
    private fun fare(status: Int, t: Tariff) = Fare(FareClassic().apply {
        this.status = status
        code = t.name
        icon = t.icon
        initialMode = 1
        val none = t.includedKm <= 0 && t.includedMin <= 0
        includedDistance = if (t.includedKm > 0) t.includedKm * 1000 else if (none) 0f else -1f
        includedTime = if (t.includedMin > 0) t.includedMin * 60 else if (none) 0 else -1
        initialCharge = t.initial
        distancePrice = t.perDistance
        minutePrice = t.perMin
        waitRate = t.idlePerMin
        freeIdleMinutes = t.freeIdleMin
        costMethod = 1
        minimalSpeed = -1
    })

    fun answer(code: String): Answer {
        val c = find(code) ?: return Answer(404, mapOf("error" to "no settings for country $code"))
        val fares = DriverFares(ArrayList(c.tariffs.mapIndexed { i, t -> fare(i + 1, t) }))
        val dops = DriverDopRules(ArrayList(c.extras.mapIndexed { i, e -> RecordData(i + 1, e.name, e.icon, e.cost) }))
        return Answer.ok(mapOf("currency" to c.currency, "metricSystem" to if (c.miles) 1 else 0,
            "fares" to Gson().toJson(fares), "dops" to Gson().toJson(dops)))
    }
}
