package taxo.metr.accounts.net

import app.driver2.DriverSession

/**
 * The accounts screen's name for the Google-signed-in (Net) account.
 */
typealias NetAccount = DriverSession
