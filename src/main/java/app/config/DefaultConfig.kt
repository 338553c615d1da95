package app.config

import app.driver2.NetConfig

/**
 * The settings an account holds until its own are loaded: a NetConfig with its defaults (so a
 * DriverSession can save it once it is changed).
 */
typealias DefaultConfig = NetConfig
