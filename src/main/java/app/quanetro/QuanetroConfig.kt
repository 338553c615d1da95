package app.quanetro

/**
 * Account settings passed to the money formatters and to TrackPoint.distanceTo.
 */
abstract class QuanetroConfig {

    companion object {
        @JvmField
        val defaultValue: Int = 0
    }

    var tariffType: Int
        @JvmName("tariffTypeValue") get() = getTariffType()
        @JvmName("tariffTypeSet") set(value) = setTariffType(value)
    var tariff: Bounds
        @JvmName("tariffValue") get() = getTariff()
        @JvmName("tariffSet") set(value) = setTariff(value)
    var speedFactor: Float
        @JvmName("speedFactorValue") get() = getSpeedFactor()
        @JvmName("speedFactorSet") set(value) = setSpeedFactor(value)
    var currency: String
        @JvmName("currencyValue") get() = getCurrency()
        @JvmName("currencySet") set(value) = setCurrency(value)
    val currencySymbol: String
        @JvmName("currencySymbolValue") get() = getCurrencySymbol()
    var roundingMode: Int
        @JvmName("roundingModeValue") get() = getRoundingMode()
        @JvmName("roundingModeSet") set(value) = setRoundingMode(value)
    var decimals: Int
        @JvmName("decimalsValue") get() = getDecimals()
        @JvmName("decimalsSet") set(value) = setDecimals(value)
    val currencySuffix: String
        @JvmName("currencySuffixValue") get() = getCurrencySuffix()

    // The settings as the implementations (SettingsStore, NetConfig) declare them; the properties
    // above read and write through these.
    abstract fun getTariffType(): Int
    abstract fun setTariffType(value: Int)
    abstract fun getTariff(): Bounds
    abstract fun setTariff(value: Bounds)
    abstract fun getSpeedFactor(): Float
    abstract fun setSpeedFactor(value: Float)
    abstract fun getCurrency(): String
    abstract fun setCurrency(value: String)
    abstract fun getCurrencySymbol(): String
    abstract fun getRoundingMode(): Int
    abstract fun setRoundingMode(value: Int)
    abstract fun getDecimals(): Int
    abstract fun setDecimals(value: Int)
    abstract fun getCurrencySuffix(): String

    // The names callers use: the metric system (0 km, 1 mile) and whether a ride's sum may be
    // edited in the statistics.
    fun distanceUnit(): Int = roundingMode
    fun statisticMode(): Int = tariffType

    /** "Price for" the distance unit this config counts in (kilometer, or mile when distanceUnit() is 1). */
    fun distanceChargeLabel(): String {
        val strings = taxo.base.BaseSingletone.strings()
        return String.format(strings.priceForFormat(), if (distanceUnit() == 1) strings.mile() else strings.kilometer())
    }
}
