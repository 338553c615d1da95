/*
 * When an accounts request fails, the progress indicator is hidden and a connection-error toast is
 * shown.
 */
package taxo.metr.ui.accounts

import io.reactivex.rxjava3.functions.Consumer
import taxo.base.BaseSingletone

class AccountsErrorHandler(private val accounts: FAccounts) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        accounts.hideProgress()
        accounts.showToast(BaseSingletone.strings.connectionError())
    }
}
