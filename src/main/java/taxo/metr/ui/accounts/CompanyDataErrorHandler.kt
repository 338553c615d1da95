/*
 * Used when connecting to a company fails. It hides the progress, shows a connection-error toast,
 * saves and reinitializes the account selection, and then opens the accounts screen again.
 */
package taxo.metr.ui.accounts

import io.reactivex.rxjava3.functions.Consumer
import taxo.base.BaseSingletone
import taxo.metr.accounts.DriverAccount

class CompanyDataErrorHandler(private val accounts: FAccounts) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        accounts.hideProgress()
        accounts.showToast(BaseSingletone.strings.connectionError())
        DriverAccount.AccountSelector.saveAccountMode()
        DriverAccount.AccountSelector.initAccount()
        accounts.hostActivity()?.openAccounts()
    }
}
