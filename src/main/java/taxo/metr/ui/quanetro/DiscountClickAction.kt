/*
 * Lets the user set a percentage discount on the current ride through a dialog that RideSummary
 * hosts. invoke attaches a click listener to a TextView. The click fills the dialog with a label,
 * a decimal field prefilled with the current discount, and buttons. OK parses the field into the
 * discount and drops any manual sum. Remove resets the discount to zero. Both buttons then call
 * updateRide and hideDialog.
 */
package taxo.metr.ui.quanetro

import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.linearLayout
import app.localization.SizeConfig
import taxo.base.BaseSingletone
import taxo.base.textViewMain
import taxo.base.trimFloatString
import taxo.base.workButton

class DiscountClickAction(private val rideSummary: RideSummary) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.setOnClickListener { view -> onDiscountClick(rideSummary, view) }
    }

    companion object{
        /**
         * The View argument is ignored, and all state comes from rideSummary.
         */
        fun onDiscountClick(rideSummary: RideSummary, @Suppress("UNUSED_PARAMETER") it: View) {
            val ride = rideSummary.ride
            // Passed to showDialog, which supplies the LinearLayout to fill; both buttons change
            // the same captured ride object.
            fun change(dialogLayout: LinearLayout) {
                dialogLayout.textViewMain(BaseSingletone.strings().discountPercent()) {
                    gravity = Gravity.CENTER
                }
                val money = dialogLayout.editText {
                    setText(ride.discount.trimFloatString())
                    setTextColor(SizeConfig.mainTextColor)
                    textSize = SizeConfig.sizeSmall
                    inputType =
                        InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
                }
                dialogLayout.linearLayout {
                    // Remove appears only for a positive discount; otherwise OK alone fills the
                    // row through its weight of 1.
                    if (ride.discount > 0f) {
                        workButton(BaseSingletone.strings().remove()) {
                            ride.discount = 0f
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
                        // A discount and a manual sum exclude each other, just as SummClickAction
                        // clears the discount when a sum is set.
                        ride.manualSumm = null
                        ride.discount = (
                            try {
                                // "12.5" becomes 12.5f, while empty or malformed text such as
                                // "1.2.3" throws and gives 0f, meaning no discount; no range check
                                // is applied.
                                money
                                    .text
                                    .toString()
                                    .toBigDecimal()
                                    .toFloat()
                            } catch (e: Exception) {
                                0f
                            }
                        )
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
