package app.driver3

import app.driver2.NetConfig
import app.quanetro.QuanetroConfig

/**
 * The company account's name for its settings.
 */
typealias RouteState = QuanetroConfig

/**
 * The company account's settings until the company's are fetched: a NetConfig with its defaults.
 */
typealias DefaultRouteState = NetConfig
