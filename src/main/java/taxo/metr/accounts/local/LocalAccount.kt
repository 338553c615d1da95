/*
 * Keeps a local driver account in SharedPreferences. start reads the shift, fares, dops and
 * profile stored as JSON, and builds and saves defaults for any that are missing. pause, resume
 * and finish write the dops, fares and shift back, so each edit through DriverDopRules,
 * DriverFares or DriverShift is saved at once. On a first run without saved fares, it also starts
 * an IP-based country lookup whose result can later replace the default fares and dops.
 */
package taxo.metr.accounts.local

import android.content.Context
import android.content.SharedPreferences
import android.location.Location

import app.store.SettingsStore
import app.store.ShiftRepository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import taxo.base.ProfileInfo
import taxo.base.firebase.FBFunctions
import taxo.base.getGson
import taxo.metr.accounts.DriverAccount
import taxo.metr.accounts.DriverDopRules
import taxo.metr.accounts.DriverFares
import taxo.metr.accounts.DriverShift
import taxo.metr.accounts.ENetType
import taxo.metr.accounts.setLastFixTime
import taxo.metr.accounts.setLatitude
import taxo.metr.accounts.setLongitude
import taxo.metr.accounts.setDistance
import taxo.metr.accounts.setStartTime
import taxo.metr.getApp

class LocalAccount : DriverAccount(ENetType.Local) {

    /**
     * The preference file name ends with getNetKey(), so each key keeps its own saved data.
     */
    private val prefs: SharedPreferences = getApp().getSharedPreferences("NetAccount${getNetKey()}", Context.MODE_PRIVATE)

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun start() {
        config = SettingsStore()
        statistic = ShiftRepository()

        val s = prefs.getString("shiftInfo", null)
        if (s == null) {
            shift = DriverShift()
            // Saves the fresh shift at once, so the next start finds one.
            finish()
        } else {
            shift = getGson().fromJson(s, object : TypeToken<DriverShift>() {}.type)
        }

        val f = prefs.getString("faresList", null)
        if (f == null) {
            fares = DriverFares.FaresFactory.create()
            resume()
            // Runs after the default fares are saved. If the lookup succeeds later,
            // CountryInfoConsumer overwrites them; if it fails, the defaults stay.
            FBFunctions.getIPInfo()
                .flatMap(CountryLookupMapper.instance)
                .subscribe(CountryInfoConsumer(this), ErrorConsumer.instance)
        } else {
            fares = getGson().fromJson(f, object : TypeToken<DriverFares>() {}.type)
        }

        val d = prefs.getString("dopsList", null)
        if (d == null) {
            dops = DriverDopRules.DopRulesFactory.create()
            pause()
        } else {
            dops = Gson().fromJson(d, DriverDopRules::class.java)
            // Move entries saved in the old format into the current list
            if (getDops().getLegacyDops() != null) {
                val legacyList = getDops().getLegacyDops()!!
                for (p in legacyList) {
                    getDops().getDops().add(p.mapToData())
                }
                getDops().clearLegacyDops()
                pause()
            }
        }

        val c = prefs.getString("driverInfo", null)
        if (c == null) {
            profile = ProfileInfo()
            prefs.edit().putString("driverInfo", Gson().toJson(getProfile())).apply()
        } else {
            profile = Gson().fromJson(c, ProfileInfo::class.java)
        }

        activate()
    }

    override fun finishShift() {
        super.finishShift()
        getShift().setDistance(0f)
        getShift().setStartTime(0)
        getShift().setLatitude(0.0)
        getShift().setLongitude(0.0)
        getShift().setLastFixTime(0)
        finish()
    }

    override fun pause() {
        prefs.edit().putString("dopsList", Gson().toJson(getDops())).apply()
        getDops().touch()
    }

    override fun resume() {
        prefs.edit().putString("faresList", Gson().toJson(getFares())).apply()
        getFares().touch()
    }

    override fun finish() {
        prefs.edit().putString("shiftInfo", Gson().toJson(getShift())).apply()
    }

    /**
     * Saves the shift on each location update while the shift is enabled.
     */
    override fun onLocationChanged(loc: Location) {
        super.onLocationChanged(loc)
        if (getShift().isEnabled()) {
            finish()
        }
    }

    /**
     * Loads the saved fares, dops and profile without creating defaults, writing anything, moving
     * legacy dops or calling activate.
     */
    fun prepareMigrationData() {
        config = SettingsStore()
        statistic = ShiftRepository()

        val f = prefs.getString("faresList", null)
        fares = getGson().fromJson(f, object : TypeToken<DriverFares>() {}.type)

        val d = prefs.getString("dopsList", null)
        dops = getGson().fromJson(d, object : TypeToken<DriverDopRules>() {}.type)

        val c = prefs.getString("driverInfo", null)
        profile = getGson().fromJson(c, object : TypeToken<ProfileInfo>() {}.type)
    }
}
