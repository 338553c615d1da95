/*
 * Used when a company connection succeeds. It stores the company mode and the driver's owner,
 * company and driver names in the main preferences, reinitializes the account, and then opens the
 * work screen with a toast.
 */
package taxo.metr.ui.accounts

import io.reactivex.rxjava3.functions.Consumer
import taxo.base.BaseSingletone
import taxo.base.FBCompanyDriver
import taxo.metr.accounts.DriverAccount
import taxo.metr.accounts.ENetType
import taxo.metr.getMainPrefs

class CompanyDataSaver(private val accounts: FAccounts, private val driver: FBCompanyDriver) : Consumer<Unit> {
    override fun accept(it: Unit) {
        accounts.hideProgress()
        // accMode stores the ordinal of the enum, so reordering ENetType would change what saved
        // values mean.
        getMainPrefs().edit()
            .putInt("accMode", ENetType.Company.ordinal)
            .putString("accCompanyOwner", driver.owner)
            .putString("accCompanyName", driver.company)
            .putString("accCompanyDriver", driver.driver)
            .apply()
        // This runs after apply(), which updates preferences in memory right away, so initAccount
        // can see the new company fields.
        DriverAccount.AccountSelector.initAccount()
        accounts.hostActivity()?.openWork()
        accounts.showToast(BaseSingletone.strings.accountConnected())
    }
}
