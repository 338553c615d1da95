/*
 * Acts as the combiner for the five-way zip in `DriverSession.start`. It installs the loaded
 * fares, dops, shift, config and profile on the session. It then sets the profile name to the
 * current Firebase user id, or to an empty string when no auth instance can be obtained or no user
 * is signed in.
 */
package app.driver2

import app.quanetro.QuanetroConfig
import com.google.firebase.auth.FirebaseAuth
import io.reactivex.rxjava3.functions.Function5
import taxo.base.ProfileInfo
import taxo.metr.accounts.DriverDopRules
import taxo.metr.accounts.DriverFares
import taxo.metr.accounts.DriverShift
import taxo.metr.getApp

class SessionInitializer(val session: DriverSession) : Function5<DriverFares, DriverDopRules,
        DriverShift, QuanetroConfig, ProfileInfo, Boolean> {
    override fun apply(fares: DriverFares, dops: DriverDopRules, shift: DriverShift,
                       config: QuanetroConfig, profile: ProfileInfo): Boolean {
        session.fares = fares
        session.dops = dops
        session.shift = shift
        session.config = config
        session.profile = profile
        // This overwrites any name stored with the loaded profile; an exception from `getInstance`
        // leads to an empty name.
        session.profile.name = (try {
            FirebaseAuth.getInstance()
        } catch (e: Exception) {
            null
        })?.currentUser?.uid ?: ""
        // Only a shift that is already running restarts the GPS. The constant true result
        // only serves the zip.
        if (session.shift.isEnabled()) {
            getApp().startGps()
        }
        return true
    }
}
