package taxo.metr.accounts.corporate

import app.driver.CompanyDriverAccount

/**
 * The accounts screen's name for the company driver's account.
 */
typealias ComAccount = CompanyDriverAccount
