/*
 * Lets the user replace the ride's fare with a manually entered sum through a dialog that
 * RideSummary hosts. invoke attaches a click listener to a TextView. The click fills the dialog
 * with a label, a decimal field and buttons. OK stores the parsed value as manualSumm and clears
 * the discount. Remove, shown only while a manual sum exists, clears that sum. Both buttons then
 * update the ride and close the dialog.
 */
package taxo.metr.ui.quanetro

import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import java.math.BigDecimal
import java.math.RoundingMode
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.linearLayout
import app.localization.SizeConfig
import taxo.base.BaseSingletone
import taxo.base.textViewMain
import taxo.base.workButton

class SummClickAction(private val rideSummary: RideSummary) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.setOnClickListener { view -> onSummClick(rideSummary, view) }
    }

    companion object{
        fun onSummClick(rideSummary: RideSummary, @Suppress("UNUSED_PARAMETER") it: View) {
            val ride = rideSummary.ride
            fun change(dialogLayout: LinearLayout) {
                dialogLayout.textViewMain(BaseSingletone.strings().sum()) {
                    gravity = Gravity.CENTER
                }
                val money = dialogLayout.editText {
                    // The field starts from ride.income, not from any existing manualSumm.
                    setText(ride.income.toString())
                    setTextColor(SizeConfig.mainTextColor)
                    textSize = SizeConfig.sizeSmall
                    inputType =
                        InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
                }

                dialogLayout.linearLayout {
                    // Without a manual sum only OK is shown, filling the row through its weight.
                    if (ride.manualSumm != null) {
                        workButton(BaseSingletone.strings().remove()) {
                            ride.manualSumm = null
                            rideSummary.updateRide(ride)
                            rideSummary.hideDialog()
                        }.layoutParams = LinearLayout.LayoutParams(
                            WRAP_CONTENT,
                            WRAP_CONTENT
                        ).apply {
                            weight = 1f
                            setMargins(0, 0, context.dip(4), 0)
                        }
                    }
                    workButton(BaseSingletone.strings().ok()) {
                        ride.manualSumm = (
                            (try {
                                money
                                    .text
                                    .toString()
                                    .toBigDecimal()
                            } catch (e: Exception) {
                                BigDecimal.ZERO
                            }).setScale(2, RoundingMode.CEILING)
                        )
                        // Setting a sum drops the discount, so only one fare override holds at a
                        // time.
                        ride.discount = 0f
                        rideSummary.updateRide(ride)
                        rideSummary.hideDialog()
                    }.layoutParams = LinearLayout.LayoutParams(
                        WRAP_CONTENT,
                        WRAP_CONTENT
                    ).apply { weight = 1f }
                }
            }

            rideSummary.showDialog(::change)
        }
    }
}
