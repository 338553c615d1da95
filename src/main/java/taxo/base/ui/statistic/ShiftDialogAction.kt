/*
 * Builds the shift dialog's remove button. Tapping it starts the shift delete and hides the dialog
 * right away. When the delete succeeds, only that shift's row is removed from the month list,
 * without a reload. Errors are ignored, so a failed delete leaves the row in place.
 */
package taxo.base.ui.statistic

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import taxo.base.BaseSingletone
import taxo.base.workButton

internal class ShiftDialogAction(
        val month: FStatMonth,
        val shiftId: Long,
        val itemView: View
) : (LinearLayout) -> Unit {
    override fun invoke(layout: LinearLayout) {
        layout.linearLayout {
            workButton(BaseSingletone.strings().remove(), onClick = {confirmClick ->
                month.statistic
                        .deleteShift(shiftId)
                        .subscribe({
                            // Only this row is removed; the other rows and the loaded month data
                            // stay as they were.
                            month.vList.removeView(itemView)
                            month.setStateReady()
                        }, IgnoreErrorConsumer)
                month.hideDialog()
            }).layoutParams = LinearLayout.LayoutParams(
                    MATCH_PARENT, WRAP_CONTENT, 1f).apply {
                // The right margin leaves space beside the weighted button.
                setMargins(0, 0, dip(4), 0)
            }
        }
    }
}
