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
    /**
     * Receives the car photo name, and empty keeps accentColor. The kind?. writes rely on
     * saveDriverInfo creating kind first. Text fields are read only now, after both uploads
     * finish.
     */
    override fun apply(t: String): Single<Unit> {
        if(t.isNotEmpty()) profile.kind?.setAccentColor(t)
        profile.address = info.nameLayout.getInputText()
        profile.kind?.setPrimaryColor(info.carNameLayout.getInputText())
        profile.kind?.setSecondaryColor(info.carRegNumberLayout.getInputText())
        profile.website = info.printFooterLayout.getInputText()
        profile.email = info.printHeaderLayout.getInputText()

        return session.shiftStore.saveProfile(profile)
    }

}
