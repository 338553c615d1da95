/*
 * Final step of the save chain: takes the car photo name from the previous step, copies the
 * screen's text fields into the session profile, and returns the store's save of that profile.
 */
package taxo.metr.ui.settings

import app.driver2.DriverSession
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import taxo.base.ProfileInfo
import taxo.base.getInputText

internal class DriverSaver(
    private val profile: ProfileInfo,
    private val info: FDriverPersonalInfo,
    private val session: DriverSession): Function<String, Single<Unit>> {
    override fun apply(t: String): Single<Unit> {
        // An empty name means there is no car photo, so the stored one stays.
        if(t.isNotEmpty()) profile.car?.setCarPhoto(t)
        profile.driverName = info.nameLayout.getInputText()
        profile.car?.setCarModel(info.carNameLayout.getInputText())
        profile.car?.setRegistrationNumber(info.carRegNumberLayout.getInputText())
        profile.printFooter = info.printFooterLayout.getInputText()
        profile.printHeader = info.printHeaderLayout.getInputText()

        return session.getShiftStore().saveProfile(profile)
    }

}
