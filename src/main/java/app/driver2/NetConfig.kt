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
     * Getters and setters map to fields with unrelated names: autoIdle is mode, distanceRounding is
     * zone, measureUnit is metricSystem, allowEditSum is rateLevel.
     */
    override fun getAllowEditSum(): Int  = rateLevel

    override fun getAutoIdle(): Int = mode

    override fun getDistanceRounding(): Bounds = zone

    override fun getMeasureUnit(): Int = metricSystem

    override fun getCostRounding(): Float = ratio

    override fun getCurrency(): String = label

    /**
     * Every setter pushes the whole config through applyConfig, so changing several values saves
     * once per change.
     */
    override fun setAutoIdle(autoIdle: Int) {
        mode = autoIdle
        getDriverAccount().applyConfig(this)
    }

    override fun setDistanceRounding(bounds: Bounds) {
        zone = bounds
        getDriverAccount().applyConfig(this)
    }

    override fun setMeasureUnit(measureUnit: Int) {
        metricSystem = measureUnit
        getDriverAccount().applyConfig(this)
    }

    override fun setAllowEditSum(allowEditSum: Int) {
        rateLevel = allowEditSum
        getDriverAccount().applyConfig(this)
    }

    override fun setCurrency(value: String) {
        label = value
        getDriverAccount().applyConfig(this)
    }

    override fun setCostRounding(costRounding: Float) {
        ratio = costRounding
        getDriverAccount().applyConfig(this)
    }

    override fun getDistanceAbbrev(): String {
        // measureUnit 0 selects the default symbol. Any other value selects the alternate one.
        return if (getMeasureUnit() == 0) {
            BaseSingletone.strings.kilometerAbbrev()
        } else {
            BaseSingletone.strings.mileAbbrev()
        }
    }

    override fun getDistanceUnitName(): String {
        return if (getMeasureUnit() == 0) {
            BaseSingletone.strings.kilometer()
        } else {
            BaseSingletone.strings.mile()
        }
    }
}
