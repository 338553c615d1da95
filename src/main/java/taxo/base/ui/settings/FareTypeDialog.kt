package taxo.base.ui.settings

import android.view.Gravity
import android.widget.LinearLayout
import taxo.base.BaseSingletone
import taxo.base.EFareType
import taxo.base.textViewMain
import taxo.base.workButtonWithQ

/**
 * Builds the dialog content into the given layout, offering one button per fare type.
 */
class FareTypeDialog(private val fareList: FFareList) : Function1<LinearLayout, Unit>{
    override fun invoke(layout: LinearLayout) {
        with (layout) {
            textViewMain(BaseSingletone.localeStrategy.tariffType()) {
                gravity = Gravity.CENTER
            }
            workButtonWithQ(BaseSingletone.localeStrategy.usual(), BaseSingletone.localeStrategy.complexTariffHint()){
                // If the list fragment has been detached, activity is null and the click opens
                // nothing.
                fareList.activity?.addFragment(
                        FFareEditor(null, EFareType.ANY, fareList.faresInteractor, fareList.config))
            }
            workButtonWithQ(BaseSingletone.localeStrategy.byTime(), BaseSingletone.localeStrategy.timeTariffHint()){
                fareList.activity?.addFragment(
                        FFareEditor(null, EFareType.BY_TIME, fareList.faresInteractor, fareList.config))
            }
            workButtonWithQ(BaseSingletone.localeStrategy.byDistance(), BaseSingletone.localeStrategy.distanceTariffHint()){
                fareList.activity?.addFragment(
                        FFareEditor(null, EFareType.BY_DISTANCE, fareList.faresInteractor, fareList.config))
            }


        }
    }

}
