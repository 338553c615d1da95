/*
 * Runs as the completion listener of Firebase's credential sign-in. It sets the account mode from
 * the task's outcome, then rebuilds the account and opens the accounts screen.
 */
package app.firebase

import android.util.Log
import android.widget.Toast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import taxo.base.BaseSingletone
import taxo.metr.Act
import taxo.metr.accounts.DriverAccount
import taxo.metr.accounts.ENetType
import taxo.metr.getMainPrefs

/**
 * Ends the Google sign-in: once Firebase has the credential the account mode becomes Net and the
 * account is built again; a failed sign-in goes back to no account, as Act.onActivityResult does
 * when Google refuses. Either way the progress is hidden and the accounts screen opens.
 */
class SignInCompleteListener(private val act: Act) : OnCompleteListener<AuthResult> {

    override fun onComplete(task: Task<AuthResult>) {
        // Hidden first, so the progress never stays up, whatever the outcome.
        act.hideProgress()
        if (task.isSuccessful) {
            // The mode is stored as the enum ordinal, so reordering ENetType changes what stored
            // values mean. apply updates the in-memory preferences at once, before initAccount
            // runs.
            getMainPrefs().edit().putInt("accMode", ENetType.Net.ordinal).apply()
            DriverAccount.AccountSelector.initAccount()
        } else {
            Toast.makeText(act, BaseSingletone.strings.authorizationError(), Toast.LENGTH_SHORT).show()
            DriverAccount.AccountSelector.saveAccountMode()
            DriverAccount.AccountSelector.initAccount()
            Log.w("test", "Firebase sign in failed", task.exception)
        }
        act.openAccounts()
    }
}
