package app.driver2

import app.quanetro.Bounds
import app.quanetro.QuanetroConfig
import com.google.gson.annotations.SerializedName
import taxo.base.BaseSingletone
import taxo.metr.getDriverAccount

class NetConfig : QuanetroConfig() {
    /**
     * These keys are the stored JSON names. Renaming a key stops existing data from mapping to its
     * field.
     */
    @SerializedName("a4")
    private var mode = 0
    @SerializedName("a3")
    private var zone: Bounds = Bounds(0.0f, 0.0f)
    @SerializedName("a1")
    private var label = "\u0440"
    @SerializedName("a5") 
    private var metricSystem = 0
    @SerializedName("a6")
    private var rateLevel = 1
    @SerializedName("a2")
    private var ratio: Float = 0.0f

    /**
     * Getters and setters map to fields with unrelated names: decimals is mode, tariff is zone,
     * rounding mode is metricSystem, tariff type is rateLevel.
     */
    override fun getTariffType(): Int  = rateLevel

    override fun getDecimals(): Int = mode

    override fun getTariff(): Bounds = zone

    override fun getRoundingMode(): Int = metricSystem

    override fun getSpeedFactor(): Float = ratio

    override fun getCurrency(): String = label

    /**
     * Every setter pushes the whole config through applyConfig, so changing several values saves
     * once per change.
     */
    override fun setDecimals(decimals: Int) {
        mode = decimals
        getDriverAccount().applyConfig(this)
    }

    override fun setTariff(bounds: Bounds) {
        zone = bounds
        getDriverAccount().applyConfig(this)
    }

    override fun setRoundingMode(roundingMode: Int) {
        metricSystem = roundingMode
        getDriverAccount().applyConfig(this)
    }

    override fun setTariffType(tariffType: Int) {
        rateLevel = tariffType
        getDriverAccount().applyConfig(this)
    }

    override fun setCurrency(value: String) {
        label = value
        getDriverAccount().applyConfig(this)
    }

    override fun setSpeedFactor(speedFactor: Float) {
        ratio = speedFactor
        getDriverAccount().applyConfig(this)
    }

    override fun getCurrencySymbol(): String {
        // Rounding mode 0 selects the default symbol. Any other value selects the alternate one.
        return if (getRoundingMode() == 0) {
            BaseSingletone.strings.kilometerAbbrev()
        } else {
            BaseSingletone.strings.mileAbbrev()
        }
    }

    override fun getCurrencySuffix(): String {
        return if (getRoundingMode() == 0) {
            BaseSingletone.strings.kilometer()
        } else {
            BaseSingletone.strings.mile()
        }
    }
}
