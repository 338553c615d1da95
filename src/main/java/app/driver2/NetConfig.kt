/*
 * Holds the driver's display and rounding settings, stored under short JSON keys through Gson's
 * `@SerializedName`. Every setter updates its field and then calls `applyConfig` on the current
 * driver account, so each single change triggers its own store write. Setting three values
 * therefore issues three writes. The distance label getters choose kilometre or mile strings from
 * the measure unit.
 */
package app.driver2

import app.quanetro.Bounds
import app.quanetro.QuanetroConfig
import com.google.gson.annotations.SerializedName
import taxo.base.BaseSingletone
import taxo.metr.getDriverAccount

class NetConfig : QuanetroConfig() {
    /**
     * Gson maps each field by its annotated key, not by the field name. Fields can therefore be
     * renamed freely. Changing a key means existing JSON no longer fills that field, which then
     * keeps its default.
     */
    @SerializedName("a4")
    private var autoIdleMode = 0
    @SerializedName("a3")
    private var roundDist: Bounds = Bounds(0.0f, 0.0f)
    @SerializedName("a1")
    private var currencySign = "\u0440"
    @SerializedName("a5") 
    private var metricSystem = 0
    @SerializedName("a6")
    private var editSumAllowed = 1
    @SerializedName("a2")
    private var roundCost: Float = 0.0f

    override fun getAllowEditSum(): Int  = editSumAllowed

    override fun getAutoIdle(): Int = autoIdleMode

    override fun getDistanceRounding(): Bounds = roundDist

    override fun getMeasureUnit(): Int = metricSystem

    override fun getCostRounding(): Float = roundCost

    override fun getCurrency(): String = currencySign

    override fun setAutoIdle(autoIdle: Int) {
        autoIdleMode = autoIdle
        getDriverAccount().applyConfig(this)
    }

    override fun setDistanceRounding(bounds: Bounds) {
        roundDist = bounds
        getDriverAccount().applyConfig(this)
    }

    override fun setMeasureUnit(measureUnit: Int) {
        metricSystem = measureUnit
        getDriverAccount().applyConfig(this)
    }

    override fun setAllowEditSum(allowEditSum: Int) {
        editSumAllowed = allowEditSum
        getDriverAccount().applyConfig(this)
    }

    override fun setCurrency(value: String) {
        currencySign = value
        getDriverAccount().applyConfig(this)
    }

    override fun setCostRounding(costRounding: Float) {
        roundCost = costRounding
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

    /**
     * Follows the same rule as the abbreviation: unit 0 gives the kilometre name, and any other
     * value, for example 1 or 2, gives the mile name.
     */
    override fun getDistanceUnitName(): String {
        return if (getMeasureUnit() == 0) {
            BaseSingletone.strings.kilometer()
        } else {
            BaseSingletone.strings.mile()
        }
    }
}
