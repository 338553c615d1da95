/*
 * Handles the company-driver record that a registration code resolves to.
 */
package taxo.metr.ui.accounts

import io.reactivex.rxjava3.functions.Consumer
import taxo.base.BaseSingletone
import taxo.base.FBCompanyDriver
import taxo.metr.getDriverAccount

class CompanyDriverHandler(private val accounts: FAccounts) : Consumer<FBCompanyDriver> {
    override fun accept(driver: FBCompanyDriver) {
        // An empty owner means the code did not match a company driver, so the flow ends with an
        // error toast.
        if (driver.owner.isEmpty()) {
            accounts.hideProgress()
            accounts.showToast(BaseSingletone.strings.badRegistrationCode())
        } else {
            // Stopped before sign-out; hostActivity() must be non-null here or this throws.
            getDriverAccount().stop()
            // The driver is signed out and then signed in again anonymously. The result goes to
            // CompanyDataSaver on success and to CompanyDataErrorHandler on failure.
            getDriverAccount().signOut(accounts.hostActivity()!!)
                .flatMap(AccountsReloadMapper)
                .subscribe(CompanyDataSaver(accounts, driver), CompanyDataErrorHandler(accounts))
        }
    }
}
