/*
 * Fills a dialog layout with a centered title and three buttons, each carrying a hint string. Each
 * button opens FFareEditor with null as its first argument and one EFareType: ANY, BY_TIME or
 * BY_DISTANCE.
 */
package taxo.base.ui.settings

import android.view.Gravity
import android.widget.LinearLayout
import taxo.base.BaseSingletone
import taxo.base.EFareType
import taxo.base.textViewMain
import taxo.base.workButtonWithQ

class FareTypeDialog(private val fareList: FFareList) : Function1<LinearLayout, Unit>{
    override fun invoke(layout: LinearLayout) {
        with (layout) {
            textViewMain(BaseSingletone.strings.tariffType()) {
                gravity = Gravity.CENTER
            }
            workButtonWithQ(BaseSingletone.strings.usual(), BaseSingletone.strings.complexTariffHint()){
                // The editor reuses the list's faresInteractor and config; if the list has no
                // activity, the safe call makes the tap do nothing.
                fareList.activity?.addFragment(
                        FFareEditor(null, EFareType.ANY, fareList.faresInteractor, fareList.config))
            }
            workButtonWithQ(BaseSingletone.strings.byTime(), BaseSingletone.strings.timeTariffHint()){
                fareList.activity?.addFragment(
                        FFareEditor(null, EFareType.BY_TIME, fareList.faresInteractor, fareList.config))
            }
            workButtonWithQ(BaseSingletone.strings.byDistance(), BaseSingletone.strings.distanceTariffHint()){
                fareList.activity?.addFragment(
                        FFareEditor(null, EFareType.BY_DISTANCE, fareList.faresInteractor, fareList.config))
            }


        }
    }

}
