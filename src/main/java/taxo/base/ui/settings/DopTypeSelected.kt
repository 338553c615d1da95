package taxo.base.ui.settings

import taxo.base.BaseSingletone

class DopTypeSelected(private val dopEditor: FDopEditor) : (Int) -> Unit {

    override fun invoke(it: Int) {
        // The mode is set first so that dop.type reflects the user's choice in the check below.
        dopEditor.dop.type = it
        // Without the required status a non-simple mode is refused with a warning and reset
        if (dopEditor.dop.type != 0 && BaseSingletone.profiStatusFlow.value != 2) {
            // Mode 1 picks the distance title; any other non-zero mode picks the time title.
            dopEditor.showAlert(
                if (dopEditor.dop.type == 1) BaseSingletone.strings.distanceCostMultiplier()
                else BaseSingletone.strings.timeCostMultiplier(),
                BaseSingletone.strings.multipliersActivateHint(),
                DopTypeSetup(dopEditor),
                NoopAction
            )
            // Reset happens right after the alert is shown, not when it is dismissed.
            dopEditor.dop.type = 0
        }
        // Runs in both paths, so the fields always match the final mode.
        dopEditor.refreshFields()
    }
}
