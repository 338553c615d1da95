/*
 * Turns a save click into one chain. The ride is saved if the comment changed, then the income is
 * updated if the entered sum parses and differs. The item closes on success or on error.
 */
package taxo.base.ui.statistic

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import taxo.base.getInputText
import taxo.base.roundForMoney

class SaveClickAction(
  private val item: FStatRide,
  private val vComment: Ref.ObjectRef<TextInputLayout?>,
  private val vSumm: Ref.ObjectRef<TextInputLayout?>
) :
  (View?) -> Unit {
  override fun invoke(view: View?) {
    // The seed emits true so steps can be chained; with no changes only the close runs.
    var single: Single<Boolean> = Single.create<Boolean> { emitter -> emitter.onSuccess(true) }
    // Null on either side counts as empty, so null against empty text does not trigger a save.
    if ((item.ride.comment ?: "") != (vComment.element?.getInputText() ?: "")) {
      item.ride.comment = vComment.element?.getInputText()
      single = single.flatMap(SaveRideFunction(item))
    }

    // A missing field, or text that does not parse as a number, skips the income step.
    if (vSumm.element?.getInputText()?.toDoubleOrNull() != null) {
      val decimal = BigDecimal(vSumm.element!!.getInputText().toDouble()).roundForMoney()
      if (decimal != item.ride.income) {
        single = single.flatMap(SetIncomeFunction(item, decimal))
      }
    }
    single.subscribe(CloseConsumer(item), CloseOnErrorConsumer(item))
  }
}
