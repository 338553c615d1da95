/*
 * Turns any finished step into a new anonymous sign-in, so the chain goes on with its Single
 * result.
 */
package taxo.metr.ui.accounts

import app.firebase.AnonymousAuthHelper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

object AccountsReloadMapper : Function<Unit, Single<Unit>> {
    override fun apply(it: Unit) = AnonymousAuthHelper.anonymousSignIn()
}
