/*
 * Defines the driver's settings as properties backed by abstract getters and setters that
 * subclasses implement. Reading allowEditSum, for example, calls getAllowEditSum each time, and
 * nothing is cached here. The JvmName annotations rename the property accessors on the JVM so they
 * do not clash with the abstract methods of the same signature.
 */
package app.quanetro

abstract class QuanetroConfig {

    companion object {
        @JvmField
        val defaultValue: Int = 0
    }

    var allowEditSum: Int
        @JvmName("allowEditSumValue") get() = getAllowEditSum()
        @JvmName("allowEditSumSet") set(value) = setAllowEditSum(value)
    var distanceRounding: Bounds
        @JvmName("distanceRoundingValue") get() = getDistanceRounding()
        @JvmName("distanceRoundingSet") set(value) = setDistanceRounding(value)
    var costRounding: Float
        @JvmName("costRoundingValue") get() = getCostRounding()
        @JvmName("costRoundingSet") set(value) = setCostRounding(value)
    var currency: String
        @JvmName("currencyValue") get() = getCurrency()
        @JvmName("currencySet") set(value) = setCurrency(value)
    /**
     * distanceAbbrev and distanceUnitName have no setter here.
     */
    val distanceAbbrev: String
        @JvmName("distanceAbbrevValue") get() = getDistanceAbbrev()
    var measureUnit: Int
        @JvmName("measureUnitValue") get() = getMeasureUnit()
        @JvmName("measureUnitSet") set(value) = setMeasureUnit(value)
    var autoIdle: Int
        @JvmName("autoIdleValue") get() = getAutoIdle()
        @JvmName("autoIdleSet") set(value) = setAutoIdle(value)
    val distanceUnitName: String
        @JvmName("distanceUnitNameValue") get() = getDistanceUnitName()

    // The settings as the implementations (SettingsStore, NetConfig) declare them; the properties
    // above read and write through these.
    abstract fun getAllowEditSum(): Int
    abstract fun setAllowEditSum(value: Int)
    abstract fun getDistanceRounding(): Bounds
    abstract fun setDistanceRounding(value: Bounds)
    abstract fun getCostRounding(): Float
    abstract fun setCostRounding(value: Float)
    abstract fun getCurrency(): String
    abstract fun setCurrency(value: String)
    abstract fun getDistanceAbbrev(): String
    abstract fun getMeasureUnit(): Int
    abstract fun setMeasureUnit(value: Int)
    abstract fun getAutoIdle(): Int
    abstract fun setAutoIdle(value: Int)
    abstract fun getDistanceUnitName(): String

    /** "Price for" the distance unit this config counts in (kilometer, or mile when measureUnit is 1). */
    fun distanceChargeLabel(): String {
        // The strings come from BaseSingletone at each call; any measureUnit other than 1 gives
        // the kilometer word.
        val strings = taxo.base.BaseSingletone.strings()
        return String.format(strings.priceForFormat(), if (measureUnit == 1) strings.mile() else strings.kilometer())
    }
}
