package app.quanetro

/**
 * Account settings passed to the money formatters and to TrackPoint.distanceTo.
 */
interface QuanetroConfig {

    companion object {
        @JvmField
        val defaultValue: Int = 0
    }

    var tariffType: Int
    var tariff: Bounds
    var speedFactor: Float
    var currency: String?
    val currencySymbol: String
    var roundingMode: Int
    var decimals: Int
    val currencySuffix: String
}
