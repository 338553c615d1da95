/*
 * Supplies DriverAccount subclasses that need no store. The shared base fills every field with a
 * fresh empty object on construction and turns the lifecycle calls into activation and change
 * marks. The stub subclass only fixes its network type.
 */
package app.driver3

import app.driver2.NetConfig
import taxo.base.ProfileInfo
import taxo.metr.accounts.DriverAccount
import taxo.metr.accounts.DriverDopRules
import taxo.metr.accounts.DriverFares
import taxo.metr.accounts.DriverShift
import taxo.metr.accounts.ENetType

/**
 * An account with nothing to load or keep: empty fares and dops, a closed shift, default settings
 * and an empty profile, set when it is made, since the app reads the shift before any account is
 * started.
 */
abstract class PlainDriverAccount(netType: ENetType) : DriverAccount(netType) {
    /**
     * Runs after DriverAccount's constructor, so these values replace anything it set.
     */
    init {
        shift = DriverShift()
        fares = DriverFares()
        dops = DriverDopRules()
        config = NetConfig()
        profile = ProfileInfo()
    }

    /**
     * Everything is already in place, so the account is active at once.
     */
    override fun start() {
        activate()
    }

    // Changes are only marked: there is no store behind this account.
    override fun pause() {
        dops.touch()
    }

    override fun resume() {
        fares.touch()
    }

    // The shift lives only in memory here.
    override fun finish() = Unit
}

/**
 * The account DriverAccount holds before initAccount picks the real one.
 */
class StubDriverAccount : PlainDriverAccount(ENetType.Stub)
