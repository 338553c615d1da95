/*
 * Keeps the user settings in the private "config" shared preferences behind the QuanetroConfig
 * getters and setters, with an in-memory copy of each value. Each getter reads its key once, on
 * first use, and then answers from its field. Each setter sets the field first and then queues the
 * write, so a later getter sees the new value at once. SettingsJson reads the values only through
 * these getters.
 */
package app.store

import android.content.Context
import android.content.SharedPreferences
import app.quanetro.Bounds
import app.quanetro.QuanetroConfig
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type
import taxo.base.BaseSingletone
import taxo.metr.app

@JsonAdapter(SettingsJson::class)
class SettingsStore : QuanetroConfig() {

    /**
     * Null means not read yet. Once set, a field is returned without touching the preferences
     * again, so changes made to the "config" file by other code are not seen after the first read.
     */
    private var cachedDistances: Bounds? = null
    private var cachedRoundCost: Float? = null
    private var cachedMetricSystem: Int? = null
    private var cachedAutoIdle: Int? = null
    private var cachedAllowEditSum: Int? = null
    private var cachedCurrency: String? = null

    /**
     * Fetched from the application object on every access; the cached fields mean reads need it
     * only once per key.
     */
    private val preferences: SharedPreferences
        get() = app.getSharedPreferences("config", Context.MODE_PRIVATE)

    override fun getAllowEditSum(): Int {
        // Defaults to 1 when the key was never written.
        if (cachedAllowEditSum == null) cachedAllowEditSum = preferences.getInt("allow_edit_sum", 1)
        return cachedAllowEditSum!!
    }

    override fun getDistanceRounding(): Bounds {
        // Both parts default to 0.0; the step is kept under roundDistKM and the free part under
        // roundDistFreeKM, the same keys setDistanceRounding writes.
        if (cachedDistances == null) cachedDistances = Bounds(preferences.getFloat("roundDistKM", 0.0f), preferences.getFloat("roundDistFreeKM", 0.0f))
        return cachedDistances!!
    }

    override fun getCostRounding(): Float {
        if (cachedRoundCost == null) cachedRoundCost = preferences.getFloat("roundCost", 0.0f)
        return cachedRoundCost!!
    }

    override fun getCurrency(): String {
        if (cachedCurrency == null) cachedCurrency = preferences.getString("currency", "р")
        return cachedCurrency!!
    }

    /**
     * Metric strings are used only when measureUnit is 0; any other value selects the
     * imperial ones.
     */
    override fun getDistanceAbbrev() = if (getMeasureUnit() == 0) BaseSingletone.strings().kilometerAbbrev() else BaseSingletone.strings().mileAbbrev()

    override fun setCostRounding(f: Float) {
        cachedRoundCost = f
        // apply() writes in the background, but the field already holds f, so a read right after
        // sees it before the write lands.
        preferences.edit().putFloat("roundCost", f).apply()
    }

    override fun getMeasureUnit(): Int {
        // Defaults to 0, which getDistanceAbbrev and getDistanceUnitName treat as metric.
        if (cachedMetricSystem == null) cachedMetricSystem = preferences.getInt("metric_system", 0)
        return cachedMetricSystem!!
    }

    override fun setAllowEditSum(i: Int) {
        cachedAllowEditSum = i
        preferences.edit().putInt("allow_edit_sum", i).apply()
    }

    override fun setCurrency(value: String) {
        cachedCurrency = value
        preferences.edit().putString("currency", value).apply()
    }

    override fun setMeasureUnit(i: Int) {
        cachedMetricSystem = i
        preferences.edit().putInt("metric_system", i).apply()
    }

    override fun getAutoIdle(): Int {
        // Defaults to 0 when never written.
        if (cachedAutoIdle == null) cachedAutoIdle = preferences.getInt("auto_idle", 0)
        return cachedAutoIdle!!
    }

    override fun setDistanceRounding(c: Bounds) {
        cachedDistances = c
        // Both parts go into one editor, so they are stored together.
        preferences.edit().putFloat("roundDistKM", c.step).putFloat("roundDistFreeKM", c.free).apply()
    }

    /**
     * The same rule as getDistanceAbbrev: 0 gives the kilometre name, anything else the mile name.
     */
    override fun getDistanceUnitName() = if (getMeasureUnit() == 0) BaseSingletone.strings().kilometer() else BaseSingletone.strings().mile()

    override fun setAutoIdle(i: Int) {
        cachedAutoIdle = i
        preferences.edit().putInt("auto_idle", i).apply()
    }
}

/**
 * The local settings in JSON under the names a network account's NetConfig keeps them by, so the
 * copy of a local account's data to the network (DriverSession.migrate) carries them over.
 */
class SettingsJson : JsonSerializer<SettingsStore> {
    /**
     * Each value comes from a getter, so a setting never written is serialized with its default.
     * The Bounds value goes through the context's serializer, while the others are plain
     * properties.
     */
    override fun serialize(src: SettingsStore, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty("a1", src.getCurrency())
            addProperty("a2", src.getCostRounding())
            add("a3", context.serialize(src.getDistanceRounding()))
            addProperty("a4", src.getAutoIdle())
            addProperty("a5", src.getMeasureUnit())
            addProperty("a6", src.getAllowEditSum())
        }
}
