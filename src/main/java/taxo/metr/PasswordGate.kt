package taxo.metr

import android.preference.PreferenceManager
import taxo.base.EventBus
import taxo.base.PasswordStateEvent

object PasswordGate {
    private var passwordEnabled = true
    /**
     * True only if enabled and a password is stored. The enabled flag lives in memory and is true
     * again after a process restart.
     */
    @get:JvmName("passwordSetValue")
    val isPasswordSet: Boolean
        get() = passwordEnabled && PreferenceManager.getDefaultSharedPreferences(app).getString("password", null) != null

    // The call form Act and SettingsScreen use.
    fun isPasswordSet(): Boolean = isPasswordSet

    /**
     * Posts PasswordStateEvent on every call, even if the value did not change.
     */
    fun setPasswordEnabled(enabled: Boolean) {
        passwordEnabled = enabled
        EventBus.post(PasswordStateEvent())
    }

    fun isPasswordEnabled(): Boolean = passwordEnabled
}

/** The enabled flag under the name the settings screen sets it by. */
var passwordEnabled: Boolean
    get() = PasswordGate.isPasswordEnabled()
    set(value) = PasswordGate.setPasswordEnabled(value)

